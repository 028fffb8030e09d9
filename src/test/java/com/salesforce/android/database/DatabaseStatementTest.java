/*
 * Checks that DatabaseStatement.upsert inserts a row when none matches the where clause, and on
 * the next call updates that row instead of adding a second, on an in-memory SQLCipher database.
 */
package com.salesforce.android.database;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;

import net.sqlcipher.database.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseStatementTest {

    @Test
    public void upsertInsertsOnceThenUpdatesTheMatchingRow() {
        SQLiteDatabase db = TestDatabase.openInMemory();
        db.execSQL("CREATE TABLE Item (name TEXT, value TEXT)");
        ContentValues values = new ContentValues();
        values.put("name", "a");
        values.put("value", "first");
        DatabaseStatement.upsert(db, "Item", values, "name=?", "a");
        values.put("value", "second");
        // The same where clause and argument with a new value; a count of 1 holding "second" shows
        // an update rather than an insert.
        DatabaseStatement.upsert(db, "Item", values, "name=?", "a");

        try (Cursor rows = db.rawQuery("SELECT value FROM Item", null)) {
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            assertEquals("second", rows.getString(0));
        }
        db.close();
    }
}
