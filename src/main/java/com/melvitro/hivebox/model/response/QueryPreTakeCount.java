/*
 * Holds a count that arrives as a string, not a number.
 */
package com.melvitro.hivebox.model.response;

public class QueryPreTakeCount {

    private String count;

    public String getCount() {
        return count;
    }
}
