/*
 * Carries one box reservation and its order, payment, refund and rent details as public fields,
 * read and written directly with no accessors. Order, payment, reserve and refund states are int
 * codes explained beside their fields. Many times come in pairs of a raw value and a Str display
 * string, and nothing here keeps each pair in step.
 */
package com.melvitro.hivebox.model.response;

import java.io.Serializable;

public class ReserverBoxResp implements Serializable {
	private static final long serialVersionUID = 1L;

	public String cancelTmStr;
	public String cityCode;
	public String cityName;
	public String companyId;
	public String companyName;
	public String createTm;
	public String dictname;
	public String edcode;
	public String edlocation;
	public String failReason;
	public String id;
	public double money;
	public String orderDesc;

	/**
	 * 订单状态,0:未预留,1:已预留,2已取消
	 */
	public int orderStatus;
	public String orderTm;
	public String orderTmStr;
	public String orderid;

	/**
	 * -1-未配置口袋箱,0-待支付(预留费用待支付) ,1-已支付费待处理服务费,2-订单已关闭,3-已完成
	 */
	public int payStatus;
	public String payTm;
	public String province;
	/**
	 * The real box counts and realReserveMoney sit beside the rent counts; this class does not
	 * relate or compare them.
	 */
	public int realLargeBox;
	public int realMiddleBox;
	public double realReserveMoney;
	public String realReseveTm;
	public int realSmallBox;
	public String rentEndDate;
	public int rentLargeBox;
	public int rentMiddleBox;
	public int rentSmallBox;
	public String rentStartDate;
	public String reserveFailReason;

	/**
	 * 预留状态 1:审核中 2:通过 3:未通过
	 */
	public int reserveStatus;
	public String reserveTm;
	public String updateTm;
	public String userid;

	/**
	 * 用户联系电话
	 */
	public String usermobile;

	/**
	 * 订单模块部分字段
	 */
	public double boxMoney;
	public String payTmStr;
	/**
	 * 支付方式:0,默认,1:现金支付,2:口袋币支付 -包括两种支付方式混合支付的情况
	 */
	public int payType;
	public double refundMoney;
	public String refundTm;
	public String refundTmStr;
	/**
	 * 退款方式:0,默认,1:现金退款,2:口袋币退款 -包括两种退款方式混合退款的情况
	 */
	public int refundType;
	public String reseveTmStr;

	/**
	 * A long, unlike the other time fields, which are strings; no unit is stated or converted
	 * here.
	 */
	public long paySurplusTime;

	/**
	 * 剩余天数
	 */
	public int remainDay;
	public int rentCycle;
	/**
	 * 1，按天租赁
	 * 2，按月租赁
	 */
	public int rentCycleType;
	public String rentEndDateStr;
	public String rentStartDateStr;
	public String rentCycleName;
}
