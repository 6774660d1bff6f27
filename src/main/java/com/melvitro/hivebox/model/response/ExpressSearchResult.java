/*
 * Holds a set of search hits: a count, an int type and a list of Result entries.
 */
package com.melvitro.hivebox.model.response;

import java.util.List;

public class ExpressSearchResult {

    /**
     * count is stored on its own and is not computed from list.size(), so the two values may
     * differ.
     */
    private int count;
    private int type;
    private List<Result> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<Result> getList() {
        return list;
    }

    public void setList(List<Result> list) {
        this.list = list;
    }

    /**
     * Result has getters only. The shown code never assigns its fields, so an instance made with
     * new returns null, false or 0 from each getter.
     */
    public static class Result {

        private String expressId;
        private String mobile;
        private String money;
        private boolean payStatus;
        private String postTime;
        private int preDelivery;

        public String getExpressId() {
            return expressId;
        }

        public String getMobile() {
            return mobile;
        }

        public String getMoney() {
            return money;
        }

        public boolean getPayStatus() {
            return payStatus;
        }

        public String getPostTime() {
            return postTime;
        }

        public int getPreDelivery() {
            return preDelivery;
        }
    }
}
