/**
 * Stand-in for the ActiveAndroid ORM library, which can't be had here: the table, WHERE and ORDER BY
 * of a select or delete. The where text is SQL with ?s; its values are bound, never put in the text.
 */
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class From {
    private final Class<? extends Model> mTable;
    private final boolean mDelete;
    private String mWhere;
    private Object[] mArgs = new Object[0];
    private String mOrderBy;

    From(Class<? extends Model> table, boolean delete) {
        mTable = table;
        mDelete = delete;
    }

    public From where(String where, Object... args) {
        mWhere = where;
        mArgs = args == null ? new Object[]{null} : args;
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    /** Returns the matching rows as new instances (a delete returns null). */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        String where = mWhere == null ? "" : " WHERE " + mWhere;
        if (mDelete) {
            ActiveAndroid.execute("DELETE FROM " + Model.tableName(mTable) + where, mArgs);
            return null;
        }
        String sql = "SELECT * FROM " + Model.tableName(mTable) + where
                + (mOrderBy == null ? "" : " ORDER BY " + mOrderBy);
        Cursor c = db.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
                ActiveAndroid.bind(query, mArgs);
                return new SQLiteCursor(driver, editTable, query);
            }
        }, sql, null, null);
        List<T> list = new ArrayList<>();
        try {
            while (c.moveToNext()) {
                list.add((T) Model.load(mTable, c));
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** The first matching row, or null. */
    public <T extends Model> T executeSingle() {
        // The library's executeSingle adds LIMIT 1 to a select; this stub reads every matching row
        // and keeps the first.
        List<T> list = execute();
        return list == null || list.isEmpty() ? null : list.get(0);
    }
}
