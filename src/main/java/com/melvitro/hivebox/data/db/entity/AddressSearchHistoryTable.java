/*
 * ActiveAndroid model in which each @Column field maps to a column of the same name, while the row
 * id comes from Model.
 */
package com.melvitro.hivebox.data.db.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/** An address searched for nearby lockers, per user. */
@Table(name = "AddressSearchHistoryTable")
public class AddressSearchHistoryTable extends Model {
    @Column(name = "address")
    public String address;
    /**
     * The column is spelt userid, which is the name SearchHistoryDao.findByUser filters on.
     */
    @Column(name = "userid")
    public String userid;
    @Column(name = "type")
    public String type;
    @Column(name = "latitude")
    public String latitude;
    @Column(name = "longitude")
    public String longitude;
    @Column(name = "searchType")
    public String searchType;
}
