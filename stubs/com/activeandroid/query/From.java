// Stand-in for ActiveAndroid's From query clause (com.activeandroid.query), which no registry serves.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

import java.util.ArrayList;
import java.util.List;

/**
 * The table part of a select or delete. Conditions given to where() are joined with AND, and
 * their "?" placeholders take the given arguments in order.
 */
public final class From {
    private final Class<? extends Model> type;
    private final boolean delete;
    private final StringBuilder where = new StringBuilder();
    private final List<String> arguments = new ArrayList<>();
    private String orderBy;
    private Integer limit;

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public From where(String clause, Object... args) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append('(').append(clause).append(')');
        for (Object arg : args) {
            arguments.add(String.valueOf(arg));
        }
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        this.limit = limit;
        return this;
    }

    /** Runs the query: the matching rows for a select; for a delete, removes them and returns null. */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        SQLiteDatabase db = ActiveAndroid.getDatabase(type);
        String table = type.getAnnotation(Table.class).name();
        String selection = where.length() > 0 ? where.toString() : null;
        String[] args = arguments.toArray(new String[0]);
        if (delete) {
            db.delete(table, selection, args);
            return null;
        }
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = db.query(table, null, selection, args, null, null, orderBy,
                limit == null ? null : limit.toString())) {
            while (cursor.moveToNext()) {
                T row = (T) type.getDeclaredConstructor().newInstance();
                row.loadFromCursor(cursor);
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return rows;
    }

    /** The first matching row, or null; a delete returns null. */
    public <T extends Model> T executeSingle() {
        limit = 1;
        List<T> rows = execute();
        return rows == null || rows.isEmpty() ? null : rows.get(0);
    }
}
