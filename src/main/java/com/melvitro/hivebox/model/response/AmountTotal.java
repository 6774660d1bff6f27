/*
 * Holds the incoming and outgoing totals as two independent strings; no arithmetic or consistency
 * check between them happens here, and unset values stay null.
 */
package com.melvitro.hivebox.model.response;

public class AmountTotal {
    private String totalInAmount;
    private String totalOutAmount;

    public String getTotalInAmount() {
        return totalInAmount;
    }

    public String getTotalOutAmount() {
        return totalOutAmount;
    }

    public void setTotalInAmount(String totalInAmount) {
        this.totalInAmount = totalInAmount;
    }

    public void setTotalOutAmount(String totalOutAmount) {
        this.totalOutAmount = totalOutAmount;
    }
}
