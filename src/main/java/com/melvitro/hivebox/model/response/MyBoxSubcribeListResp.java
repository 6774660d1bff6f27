/*
 * Holds one entry of the queried order list: order id, state code with its display name, order
 * time, locker location and code, amount, payment status, reserved box counts by size and a cancel
 * time. The int and double fields read 0 until their setters run, and the string fields read null.
 */
package com.melvitro.hivebox.model.response;

/**
 * 查询订单列表
 */

public class MyBoxSubcribeListResp {
    private String orderId;//订单编号
    /**
     * Numeric state code, with its text kept separately in orderStateName; nothing here keeps the
     * two in step, so setting one leaves the other unchanged.
     */
    private int orderState;//订单状态
    private String orderStateName;
    private String orderTm;//下单时间
    private String edLocation;//预约寄存柜口径
    private String edCode;//柜口代码
    /**
     * Held as a binary double, so an amount such as 0.1 is stored only approximately; 0.1 + 0.2
     * gives 0.30000000000000004.
     */
    private double money;//订单金额：单位：元
    private int payStatus;
    /**
     * One count per box size rather than a single total; values of 2, 0 and 1 across the small,
     * middle and large fields are three independent numbers with no sum stored anywhere.
     */
    private int reserveSmallBox;
    private int reserveMiddleBox;
    private int reserveLargeBox;
    private int cancelTime;

    public int getCancelTime() {
        return cancelTime;
    }

    public String getEdCode() {
        return edCode;
    }

    public String getEdLocation() {
        return edLocation;
    }

    public double getMoney() {
        return money;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderState() {
        return orderState;
    }

    public String getOrderStateName() {
        return orderStateName;
    }

    public String getOrderTm() {
        return orderTm;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public int getReserveLargeBox() {
        return reserveLargeBox;
    }

    public int getReserveMiddleBox() {
        return reserveMiddleBox;
    }

    public int getReserveSmallBox() {
        return reserveSmallBox;
    }

    public void setCancelTime(int cancelTime) {
        this.cancelTime = cancelTime;
    }

    public void setEdCode(String edCode) {
        this.edCode = edCode;
    }

    public void setEdLocation(String edLocation) {
        this.edLocation = edLocation;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public void setOrderStateName(String orderStateName) {
        this.orderStateName = orderStateName;
    }

    public void setOrderTm(String orderTm) {
        this.orderTm = orderTm;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setReserveLargeBox(int reserveLargeBox) {
        this.reserveLargeBox = reserveLargeBox;
    }

    public void setReserveMiddleBox(int reserveMiddleBox) {
        this.reserveMiddleBox = reserveMiddleBox;
    }

    public void setReserveSmallBox(int reserveSmallBox) {
        this.reserveSmallBox = reserveSmallBox;
    }

}
