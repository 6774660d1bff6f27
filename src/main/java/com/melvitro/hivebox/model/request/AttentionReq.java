/*
 * Holds an edId, an edCode and a type as strings, set one by one; of the three, only type can be
 * read back.
 */
package com.melvitro.hivebox.model.request;

public class AttentionReq {

    private String edId;
    private String edCode;
    private String type;

    public String getType() {
        return type;
    }

    public void setEdId(String edId) {
        this.edId = edId;
    }

    public void setEdCode(String edCode) {
        this.edCode = edCode;
    }

    public void setType(String type) {
        this.type = type;
    }
}
