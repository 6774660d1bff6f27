// Stand-in for ActiveAndroid's Model base class (com.activeandroid.Model), which no registry serves.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;

/**
 * A row of the table named by the subclass's @Table; its @Column fields are the columns.
 */
public abstract class Model {
    // Transient so that serialising an entity leaves the row id out.
    private transient Long id;

    public final Long getId() {
        return id;
    }

    /** Inserts the row when it has no id yet, otherwise updates it. Returns the id. */
    public final Long save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : ActiveAndroid.columns(getClass())) {
                String name = ActiveAndroid.columnName(field);
                Object value = field.get(this);
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value);
                } else if (value instanceof Double || value instanceof Float) {
                    values.put(name, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(name, ((Number) value).longValue());
                } else {
                    // Any other type, a related Model included, is stored as its toString();
                    // ActiveAndroid instead stores a related Model's id and converts other types
                    // through its type serializers.
                    values.put(name, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        Table table = getClass().getAnnotation(Table.class);
        if (id == null) {
            // ActiveAndroid's save also notifies a content-provider change for the row after the
            // insert or update; this stub does not.
            id = ActiveAndroid.getDatabase(getClass()).insert(table.name(), null, values);
        } else {
            ActiveAndroid.getDatabase(getClass()).update(table.name(), values, table.id() + " = ?",
                    new String[]{id.toString()});
        }
        return id;
    }

    public final void delete() {
        Table table = getClass().getAnnotation(Table.class);
        ActiveAndroid.getDatabase(getClass()).delete(table.name(), table.id() + " = ?",
                new String[]{String.valueOf(id)});
    }

    /** Sets the id and the column fields from the cursor's current row. */
    public final void loadFromCursor(Cursor cursor) {
        id = cursor.getLong(cursor.getColumnIndexOrThrow(getClass().getAnnotation(Table.class).id()));
        try {
            for (Field field : ActiveAndroid.columns(getClass())) {
                int i = cursor.getColumnIndex(ActiveAndroid.columnName(field));
                Class<?> type = field.getType();
                if (i < 0 || cursor.isNull(i) && type.isPrimitive()) {
                    continue;
                }
                Object value;
                if (cursor.isNull(i)) {
                    value = null;
                } else if (type == int.class || type == Integer.class) {
                    value = cursor.getInt(i);
                } else if (type == long.class || type == Long.class) {
                    value = cursor.getLong(i);
                } else if (type == double.class || type == Double.class) {
                    value = cursor.getDouble(i);
                } else if (type == float.class || type == Float.class) {
                    value = cursor.getFloat(i);
                } else if (type == boolean.class || type == Boolean.class) {
                    value = cursor.getInt(i) != 0;
                } else {
                    value = cursor.getString(i);
                }
                field.set(this, value);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
