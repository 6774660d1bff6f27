package com.melvitro.hivebox.data;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.melvitro.hivebox.data.db.entity.AppAdvertInfo;
import com.melvitro.hivebox.data.db.entity.BoxQueryTable;
import com.melvitro.hivebox.data.db.entity.ExpressHistoryTable;
import com.melvitro.hivebox.data.db.entity.TakeCodeTable;

import java.util.List;

/** The app's stored search histories, take-code send times and cached adverts. */
public class CacheManager {

    /** Express search history, newest first. */
    public static List<ExpressHistoryTable> getHistory() {
        return new Select().from(ExpressHistoryTable.class).orderBy("Id DESC").execute();
    }

    public static void clearHistory() {
        new Delete().from(ExpressHistoryTable.class).execute();
    }

    public static List<ExpressHistoryTable> queryExpressHistory(String expressNum) {
        return new Select().from(ExpressHistoryTable.class).where("expressNum = ?", expressNum).execute();
    }

    public static void clearBoxQueryHistory() {
        new Delete().from(BoxQueryTable.class).execute();
    }

    /** null when no take code was sent for the express. */
    public static TakeCodeTable findTakeCode(String expressId) {
        return new Select().from(TakeCodeTable.class).where("expressId = ?", expressId).executeSingle();
    }

    public static void updateSendTime(String expressId, String time) {
        TakeCodeTable table = findTakeCode(expressId);
        table.setTime(time);
        table.save();
    }

    /** Drops the cached adverts; histories and take-code times stay. */
    public static void clear() {
        new Delete().from(AppAdvertInfo.class).execute();
    }
}
