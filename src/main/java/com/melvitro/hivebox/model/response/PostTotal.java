/*
 * Carries three counts as Strings with plain setters and getters; each is null until set, and
 * callers must parse them before doing arithmetic.
 */
package com.melvitro.hivebox.model.response;

public class PostTotal {

    private String postNum;
    private String strandedNum;
    private String waitGetNum;

    public void setPostNum(String postNum) {
        this.postNum = postNum;
    }

    public void setStrandedNum(String strandedNum) {
        this.strandedNum = strandedNum;
    }

    public void setWaitGetNum(String waitGetNum) {
        this.waitGetNum = waitGetNum;
    }

    public String getPostNum() {
        return postNum;
    }

    public String getStrandedNum() {
        return strandedNum;
    }

    public String getWaitGetNum() {
        return waitGetNum;
    }
}
