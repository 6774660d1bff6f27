package com.melvitro.hivebox.data.db.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/** A box query history entry: the searched place and its position. */
@Table(name = "BoxQueryTable")
public class BoxQueryTable extends Model {
    @Column(name = "searchType")
    public String searchType;
    @Column(name = "name")
    public String name;
    @Column(name = "longitude")
    public String longitude;
    @Column(name = "latitude")
    public String latitude;
}
