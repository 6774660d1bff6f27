/*
 * Holds the new-user reward details as four strings: day, needed count, lacking count and money.
 * Because all are text, a caller doing arithmetic must parse them; Integer.parseInt("3") gives 3,
 * while null or a non-numeric value throws NumberFormatException.
 */
package com.melvitro.hivebox.model.response;

/**
 * 新手有礼信息
 */

public class NewerRewardInfo {
    private String day;
    private String needCount;
    private String lackCount;
    private String money;

    public String getDay() {
        return day;
    }

    public String getLackCount() {
        return lackCount;
    }

    public String getMoney() {
        return money;
    }

    public String getNeedCount() {
        return needCount;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setLackCount(String lackCount) {
        this.lackCount = lackCount;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setNeedCount(String needCount) {
        this.needCount = needCount;
    }
}
