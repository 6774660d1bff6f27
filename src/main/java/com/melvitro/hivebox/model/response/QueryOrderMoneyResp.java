/*
 * Holds an order's amount, id, a time value, a remaining payment time and a day count as mutable
 * fields with plain accessors. The primitive fields default to zero when unset, so a money or
 * remainDay of zero cannot be told apart from one that was never supplied.
 */
package com.melvitro.hivebox.model.response;

public class QueryOrderMoneyResp {
    private double money;
    private long orderTm;
    /**
     * Only the order id is a reference type here, so it alone can be null.
     */
    private String orderid;
    private long paySurplusTime;
    private int remainDay;

    public double getMoney() {
        return money;
    }

    public long getOrderTm() {
        return orderTm;
    }

    public String getOrderid() {
        return orderid;
    }

    public long getPaySurplusTime() {
        return paySurplusTime;
    }

    public int getRemainDay() {
        return remainDay;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setOrderTm(long orderTm) {
        this.orderTm = orderTm;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setPaySurplusTime(long paySurplusTime) {
        this.paySurplusTime = paySurplusTime;
    }

    public void setRemainDay(int remainDay) {
        this.remainDay = remainDay;
    }
}
