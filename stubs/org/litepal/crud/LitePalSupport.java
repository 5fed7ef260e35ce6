/**
 * Stand-in for LitePal's LitePalSupport (not served by any registry here): save() inserts the
 * subclass's non-static fields as one row of table lower-case(simple class name) in "litepal.db",
 * creating the table (column id + one column per field) when missing.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Locale;

public class LitePalSupport {

    public boolean save() {
        File file = LitePal.getContext().getDatabasePath("litepal.db");
        file.getParentFile().mkdirs();
        String table = getClass().getSimpleName().toLowerCase(Locale.ROOT);
        StringBuilder columns = new StringBuilder("id integer primary key autoincrement");
        ContentValues values = new ContentValues();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        try {
            for (Field field : getClass().getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(this);
                columns.append(", ").append(field.getName());
                values.put(field.getName(), value == null ? null : value.toString());
            }
            db.execSQL("create table if not exists " + table + " (" + columns + ")");
            return db.insert(table, null, values) != -1;
        } catch (IllegalAccessException e) {
            return false;
        } finally {
            db.close();
        }
    }
}
