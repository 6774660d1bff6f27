// Stand-in for ActiveAndroid's Select query (com.activeandroid.query), which no registry serves.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {
    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
