/*
 * Runs two ListViewOperation writes directly on an in-memory database, without DatabaseService. It
 * checks that writing a label for a request that already has an id updates that row, leaving one
 * row that holds both values.
 */
package com.salesforce.android.cases.core.internal.local;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.salesforce.android.cases.core.requests.ListViewRequest;
import com.salesforce.android.database.TestDatabase;

import net.sqlcipher.database.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListViewOperationTest {

    @Test
    public void labelIsWrittenIntoTheRowOfTheIdAndKeepsTheId() {
        SQLiteDatabase db = TestDatabase.openInMemory();
        // The tables must exist before either operation runs.
        ListViewOperation.createTables(db);
        ListViewRequest request = new ListViewRequest("MyOpenCases");
        new ListViewOperation.WriteListViewId(request, "00B1").runOn(db);
        new ListViewOperation.WriteListViewLabel(request, "My Open Cases").runOn(db);

        try (Cursor rows = db.rawQuery("SELECT id, label FROM ListView", null)) {
            // One row, so the label write updated the id's row instead of inserting a second one.
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            assertEquals("00B1", rows.getString(0));
            assertEquals("My Open Cases", rows.getString(1));
        }
        db.close();
    }
}
