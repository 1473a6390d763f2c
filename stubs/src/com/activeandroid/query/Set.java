/**
 * Stand-in for the ActiveAndroid ORM library, which can't be had here: the SET and WHERE of an
 * UPDATE, both SQL with ?s whose values are bound in that order.
 */
package com.activeandroid.query;


import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

public final class Set {
    private final Class<? extends Model> mTable;
    private final String mSet;
    private final Object[] mSetArgs;
    private String mWhere;
    private Object[] mWhereArgs = new Object[0];

    Set(Class<? extends Model> table, String set, Object[] args) {
        mTable = table;
        mSet = set;
        mSetArgs = args == null ? new Object[]{null} : args;
    }

    public Set where(String where, Object... args) {
        mWhere = where;
        mWhereArgs = args == null ? new Object[]{null} : args;
        return this;
    }

    public void execute() {
        Object[] args = new Object[mSetArgs.length + mWhereArgs.length];
        System.arraycopy(mSetArgs, 0, args, 0, mSetArgs.length);
        System.arraycopy(mWhereArgs, 0, args, mSetArgs.length, mWhereArgs.length);
        ActiveAndroid.execute("UPDATE " + Model.tableName(mTable) + " SET " + mSet
                + (mWhere == null ? "" : " WHERE " + mWhere), args);
    }
}
