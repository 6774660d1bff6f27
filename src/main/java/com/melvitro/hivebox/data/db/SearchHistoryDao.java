/*
 * Reads address search history rows through ActiveAndroid Select queries, binding the arguments to
 * the ? placeholders.
 */
package com.melvitro.hivebox.data.db;

import com.activeandroid.query.Select;
import com.melvitro.hivebox.data.db.entity.AddressSearchHistoryTable;

import java.util.List;

public class SearchHistoryDao {

    public List<AddressSearchHistoryTable> findByTypeAndAddress(String searchType, String address) {
        // Returns every row matching both searchType and address, with no ORDER BY, so no order is
        // set.
        return new Select().from(AddressSearchHistoryTable.class)
                .where("searchType = ? AND address = ?", searchType, address).execute();
    }

    /** Newest first. */
    public List<AddressSearchHistoryTable> findByUser(String userId) {
        return new Select().from(AddressSearchHistoryTable.class).where("userid = ?", userId)
                .orderBy("Id DESC").execute();
    }
}
