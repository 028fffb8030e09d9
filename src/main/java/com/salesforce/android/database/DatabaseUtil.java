/*
 * Small static helpers for database jobs: wipe a table, and read a text column by its name.
 */
package com.salesforce.android.database;

import android.database.Cursor;

import net.sqlcipher.database.SQLiteDatabase;

public final class DatabaseUtil {

    private DatabaseUtil() {
    }

    /** Deletes every row of the table. */
    public static void emptyTable(SQLiteDatabase db, String table) {
        db.delete(table, null, null);
    }

    /** The text of the named column in the cursor's current row. */
    public static String getString(Cursor cursor, String column) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor has no such
        // column.
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }
}
