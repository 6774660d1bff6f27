/*
 * Holds the order returned after submitting a box for payment: the order id, order time, amount in
 * yuan and the remaining time for an unpaid order.
 */
package com.melvitro.hivebox.model.response;

/**
 * 提交箱子支付返回的订单信息
 */

public class OrderInfo {
    /**
     * The property is spelled orderid, unlike orderId in the order list bean, so the accessors are
     * getOrderid and setOrderid.
     */
    private String orderid;//返回的订单id
    private String orderTm;//下单时间
    private double money;//订单金额：单位：元
    private int paySurplusTime;//未支付订单剩余时间

    public double getMoney() {
        return money;
    }

    public String getOrderTm() {
        return orderTm;
    }

    public String getOrderid() {
        return orderid;
    }

    public int getPaySurplusTime() {
        return paySurplusTime;
    }
    public void setMoney(double money) {
        this.money = money;
    }

    public void setOrderTm(String orderTm) {
        this.orderTm = orderTm;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setPaySurplusTime(int paySurplusTime) {
        this.paySurplusTime = paySurplusTime;
    }
}
