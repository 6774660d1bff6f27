/*
 * ActiveAndroid entity for the "TakeCodeTable" table with an express id and a time, both kept as
 * strings; expressId has a setter but is read only through its public field.
 */
package com.melvitro.hivebox.data.db.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "TakeCodeTable")
public class TakeCodeTable extends Model {
    @Column(name = "expressId")
    public String expressId;
    @Column(name = "time")
    public String time;

    public String getTime() {
        return time;
    }

    public void setExpressId(String expressId) {
        this.expressId = expressId;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
