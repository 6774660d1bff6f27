/*
 * Pairs a list of integers named order with a list of adverts; nothing here links the two lists or
 * checks that their lengths match.
 */
package com.melvitro.hivebox.model.response;

import java.util.List;

public class AdPopupInfo {
    private List<Integer> order;
    private List<AdvertInfo> result;
    public AdPopupInfo() {
    }

    public List<Integer> getOrder() {
        return order;
    }

    public List<AdvertInfo> getResult() {
        return result;
    }

    public void setOrder(List<Integer> order) {
        this.order = order;
    }

    public void setResult(List<AdvertInfo> result) {
        this.result = result;
    }
}
