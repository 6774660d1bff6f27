/*
 * ActiveAndroid entity stored in the "History" table, each row holding an express number and a
 * type, both as strings. The no-argument constructor lets the library build rows when loading, and
 * the other sets only expressNum, leaving type null until setType is called.
 */
package com.melvitro.hivebox.data.db.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "History")
public class ExpressHistoryTable extends Model {

    @Column(name = "type")
    public String type;

    @Column(name = "expressNum")
    public String expressNum;

    public ExpressHistoryTable() {
    }

    public ExpressHistoryTable(String expressNum) {
        this.expressNum = expressNum;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExpressNum() {
        return expressNum;
    }

    public void setExpressNum(String expressNum) {
        this.expressNum = expressNum;
    }
}
