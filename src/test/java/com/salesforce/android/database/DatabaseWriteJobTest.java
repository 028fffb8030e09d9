/*
 * Checks that a DatabaseWriteJob runs its operations as one unit: when a later operation throws,
 * the earlier insert is undone and the job's Async ends with that exception.
 */
package com.salesforce.android.database;

import static com.salesforce.android.database.TestDatabase.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;

import net.sqlcipher.database.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseWriteJobTest {

    @Test
    public void operationThatThrowsRollsBackTheOperationsBeforeIt() throws Exception {
        // A helper at version 1 whose onCreate makes the single Item table; its other hooks do
        // nothing.
        DatabaseService service = new DatabaseService(RuntimeEnvironment.getApplication(), new DatabaseHelper() {
            @Override public int getDatabaseVersion() { return 1; }
            @Override public void onCreate(SQLiteDatabase db) { db.execSQL("CREATE TABLE Item (name TEXT)"); }
            @Override public void onUpgrade(SQLiteDatabase db) { }
            @Override public void onConfigure(SQLiteDatabase db) { }
            @Override public void onClear(SQLiteDatabase db) { }
        }, "items.db", "secret");
        ContentValues values = new ContentValues();
        values.put("name", "a");
        // await gives the job's error, so the IllegalStateException from the second operation is
        // what comes back.
        assertTrue(await(DatabaseWriteJob.builder()
                .addOperation(db -> db.insert("Item", null, values))
                .addOperation(db -> { throw new IllegalStateException(); })
                .submit(service)) instanceof IllegalStateException);
        // This reads through the same service after the failure; a count of 0 shows that the first
        // operation's row was rolled back.
        assertEquals(0, await(service.read(db -> {
            try (Cursor rows = db.rawQuery("SELECT * FROM Item", null)) {
                return rows.getCount();
            }
        })));
    }
}
