/*
 * Carries three counts as Strings with plain setters and getters; the values are neither parsed
 * nor checked, so each stays null until set, and callers must convert them to numbers before
 * adding them up.
 */
package com.melvitro.hivebox.model.response;

public class ReceiveCount {

    private String preTakeCount;
    private String returnCount;
    private String takedCount;

    public void setPreTakeCount(String preTakeCount) {
        this.preTakeCount = preTakeCount;
    }

    public void setReturnCount(String returnCount) {
        this.returnCount = returnCount;
    }

    public void setTakedCount(String takedCount) {
        this.takedCount = takedCount;
    }

    public String getPreTakeCount() {
        return preTakeCount;
    }

    public String getReturnCount() {
        return returnCount;
    }

    public String getTakedCount() {
        return takedCount;
    }
}
