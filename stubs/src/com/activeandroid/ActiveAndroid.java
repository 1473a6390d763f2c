/**
 * Stand-in for the ActiveAndroid ORM library, which can't be had here: opens the app's SQLite
 * database and creates one table per given @Table class.
 */
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteStatement;

public final class ActiveAndroid {
    private static SQLiteDatabase sDatabase;

    private ActiveAndroid() {
    }

    /**
     * Unlike the library's initialize, which takes the database name and model classes from the
     * app's configuration, this stub always opens hbweex.db and creates only the tables of the
     * classes passed in.
     */
    @SafeVarargs
    public static synchronized void initialize(Context context, Class<? extends Model>... tables) {
        // a new app context (e.g. the next test) gets its own database file
        if (sDatabase == null || !sDatabase.getPath().equals(context.getDatabasePath("hbweex.db").getPath())) {
            if (sDatabase != null) {
                sDatabase.close();
            }
            sDatabase = context.openOrCreateDatabase("hbweex.db", Context.MODE_PRIVATE, null);
        }
        for (Class<? extends Model> table : tables) {
            sDatabase.execSQL(Model.createTableSql(table));
        }
    }

    public static SQLiteDatabase getDatabase() {
        if (sDatabase == null) {
            throw new IllegalStateException("ActiveAndroid is not initialized");
        }
        return sDatabase;
    }

    /** Runs an INSERT, UPDATE or DELETE with its values bound; an INSERT returns the new row's Id. */
    public static long execute(String sql, Object[] args) {
        SQLiteStatement st = getDatabase().compileStatement(sql);
        try {
            bind(st, args);
            return sql.startsWith("INSERT") ? st.executeInsert() : st.executeUpdateDelete();
        } finally {
            st.close();
        }
    }

    /** Binds values to the ?s of a statement or query, in order. */
    public static void bind(SQLiteProgram program, Object[] args) {
        for (int i = 0; i < args.length; i++) {
            Object a = args[i];
            if (a == null) {
                program.bindNull(i + 1);
            } else if (a instanceof Boolean) {
                program.bindLong(i + 1, (Boolean) a ? 1 : 0);
            } else if (a instanceof Float || a instanceof Double) {
                program.bindDouble(i + 1, ((Number) a).doubleValue());
            } else if (a instanceof Number) {
                program.bindLong(i + 1, ((Number) a).longValue());
            } else {
                program.bindString(i + 1, a.toString());
            }
        }
    }
}
