/*
 * Holds an account's available and frozen balances as doubles; nothing here combines them, and
 * either reads 0.0 if never set.
 */
package com.melvitro.hivebox.model.response;

/**
 * 账户信息获取
 */
public class AccountInfo {
    private double activeAmount;                //可用余额
    private double lockAmount;                  //冻结余额

    public double getActiveAmount() {
        return activeAmount;
    }

    public double getLockAmount() {
        return lockAmount;
    }

    public void setActiveAmount(double activeAmount) {
        this.activeAmount = activeAmount;
    }

    public void setLockAmount(double lockAmount) {
        this.lockAmount = lockAmount;
    }
}
