/*
 * Reads box query history rows through ActiveAndroid Select queries.
 */
package com.melvitro.hivebox.data.db;

import com.activeandroid.query.Select;
import com.melvitro.hivebox.data.db.entity.BoxQueryTable;

import java.util.List;

public class BoxQueryDao {

    public List<BoxQueryTable> query(String searchType, String name) {
        // Both filters must match, and the two values bind to the placeholders in order.
        return new Select().from(BoxQueryTable.class).where("searchType = ? AND name = ?", searchType, name).execute();
    }

    /** Newest first. */
    public List<BoxQueryTable> queryAll() {
        return new Select().from(BoxQueryTable.class).orderBy("Id DESC").execute();
    }
}
