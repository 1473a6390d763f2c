/** Stand-in for the ActiveAndroid ORM library, which can't be had here: starts an UPDATE of a table. */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Update {
    private final Class<? extends Model> mTable;

    public Update(Class<? extends Model> table) {
        mTable = table;
    }

    /** set is SQL like "name = ?"; its values are bound. */
    public Set set(String set, Object... args) {
        return new Set(mTable, set, args);
    }
}
