/**
 * Stand-in for the ActiveAndroid ORM library, which can't be had here: a row of the table named
 * by the class's @Table, one column per @Column field of the class plus an autoincrement Id.
 */
package com.activeandroid;

import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class Model {
    private Long mId;

    public final Long getId() {
        return mId;
    }

    /** Inserts the row the first time, updates it by Id afterwards. */
    public final void save() {
        // The library's save returns the row Id; this one returns nothing, and a new row's Id is
        // kept only for getId.
        List<Field> fields = columns(getClass());
        Object[] args = new Object[fields.size() + (mId == null ? 0 : 1)];
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        try {
            for (int i = 0; i < fields.size(); i++) {
                String sep = i == 0 ? "" : ", ";
                names.append(sep).append(fields.get(i).getAnnotation(Column.class).name())
                        .append(mId == null ? "" : " = ?");
                marks.append(sep).append('?');
                args[i] = fields.get(i).get(this);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        String table = tableName(getClass());
        if (mId == null) {
            mId = ActiveAndroid.execute("INSERT INTO " + table + " (" + names + ") VALUES (" + marks + ")", args);
        } else {
            args[fields.size()] = mId;
            ActiveAndroid.execute("UPDATE " + table + " SET " + names + " WHERE Id = ?", args);
        }
    }

    public static String tableName(Class<?> type) {
        return type.getAnnotation(Table.class).name();
    }

    static List<Field> columns(Class<?> type) {
        List<Field> list = new ArrayList<>();
        for (Field f : type.getDeclaredFields()) {
            if (f.isAnnotationPresent(Column.class)) {
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    static String createTableSql(Class<? extends Model> type) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(type))
                .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns(type)) {
            Class<?> t = f.getType();
            String sqlType = t == float.class || t == double.class || t == Float.class || t == Double.class ? "REAL"
                    : t.isPrimitive() || Number.class.isAssignableFrom(t) || t == Boolean.class ? "INTEGER" : "TEXT";
            sql.append(", ").append(f.getAnnotation(Column.class).name()).append(' ').append(sqlType);
        }
        return sql.append(')').toString();
    }

    /** Makes a new instance (no-arg constructor) from the cursor's current row. */
    public static <T extends Model> T load(Class<T> type, Cursor c) {
        // The library's Model.load takes a class and an Id and queries for that row; this stub
        // instead fills a new object from the cursor's current row.
        try {
            T m = type.newInstance();
            ((Model) m).mId = c.getLong(c.getColumnIndexOrThrow("Id"));
            for (Field f : columns(type)) {
                int i = c.getColumnIndex(f.getAnnotation(Column.class).name());
                Class<?> t = f.getType();
                if (i < 0 || c.isNull(i)) {
                    if (!t.isPrimitive()) {
                        f.set(m, null);
                    }
                } else if (t == String.class) {
                    f.set(m, c.getString(i));
                } else if (t == int.class || t == Integer.class) {
                    f.set(m, c.getInt(i));
                } else if (t == long.class || t == Long.class) {
                    f.set(m, c.getLong(i));
                } else if (t == boolean.class || t == Boolean.class) {
                    f.set(m, c.getInt(i) != 0);
                } else if (t == float.class || t == Float.class) {
                    f.set(m, c.getFloat(i));
                } else if (t == double.class || t == Double.class) {
                    f.set(m, c.getDouble(i));
                }
            }
            return m;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
