/*
 * Caches list view data in one ListView table whose rows hold an id, a label, a case list name and
 * the describe fields scope and filter condition. Ids and labels are written and read by case list
 * name, while describes are written and read by list view id, so a row first stored through
 * WriteListViewId gains its describe when WriteListViewDescribe later runs with that id. Each read
 * operation turns a missing row into NoCachedResultsException, and the id and label reads also
 * treat an empty string that way. createTables must run before any operation.
 */
package com.salesforce.android.cases.core.internal.local;

import android.content.ContentValues;
import android.database.Cursor;

import com.salesforce.android.cases.core.internal.model.ListViewDescribeModel;
import com.salesforce.android.cases.core.model.ListViewDescribe;
import com.salesforce.android.cases.core.requests.ListViewDescribeRequest;
import com.salesforce.android.cases.core.requests.ListViewRequest;
import com.salesforce.android.database.DatabaseReadJob;
import com.salesforce.android.database.DatabaseStatement;
import com.salesforce.android.database.DatabaseUtil;
import com.salesforce.android.database.DatabaseWriteJob;
import com.salesforce.android.service.common.fetchsave.exceptions.NoCachedResultsException;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * SQL statements for caching list view ids, labels and describes.
 */
class ListViewOperation {

    /**
     * Every column but id is nullable because each write fills only some columns of a row: the id
     * write sets no label, and the label write sets no scope or filter condition.
     */
    static void createTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS ListView (" +
                "id TEXT NOT NULL PRIMARY KEY, " +
                "label TEXT," +
                "case_list_name TEXT," +
                "scope TEXT," +
                "filter_condition TEXT," +
                "cached_on TIMESTAMP DEFAULT CURRENT_TIMESTAMP);");
    }

    static void emptyTables(SQLiteDatabase db) {
        DatabaseUtil.emptyTable(db, "ListView");
    }

    /**
     * Reads the cached describe of a list view and reports finding no data with a
     * {@link NoCachedResultsException}.
     */
    static class ReadListViewDescribe implements DatabaseReadJob.Operation<ListViewDescribe> {
        private final String listViewId;

        ReadListViewDescribe(ListViewDescribeRequest request) { listViewId = request.getListViewId(); }

        @Override
        public ListViewDescribe runOn(SQLiteDatabase db) {
            // Only null counts as a miss here; a row found by id is always parsed, so a row
            // holding only an id and case list name still yields a describe built from its unset
            // scope and filter_condition columns.
            ListViewDescribe describe = selectListViewDescribeByListViewId(db, listViewId);
            if (describe == null) {
                throw new NoCachedResultsException();
            }
            return describe;
        }
    }

    /**
     * Stores the describe of a list view.
     */
    static class WriteListViewDescribe implements DatabaseWriteJob.Operation {
        private final String listViewId;
        private final ListViewDescribe listViewDescribe;

        WriteListViewDescribe(ListViewDescribeRequest request, ListViewDescribe listViewDescribe) {
            listViewId = request.getListViewId();
            this.listViewDescribe = listViewDescribe;
        }

        @Override
        public void runOn(SQLiteDatabase db) {
            upsertListViewDescribeByListViewId(db, listViewId, listViewDescribe);
        }
    }

    /**
     * Reads the cached label of the list view for a case list name.
     */
    static class ReadListViewLabel implements DatabaseReadJob.Operation<String> {
        private final String caseListName;

        ReadListViewLabel(ListViewRequest request) { caseListName = request.getCaseListName(); }

        @Override
        public String runOn(SQLiteDatabase db) {
            String label = selectListViewLabelByCaseListName(db, caseListName);
            // A row created only by the id write has no label, so this check, not the row lookup,
            // reports a miss for it; null comes back when no row has this case list name at all.
            if (label == null || label.isEmpty()) {
                throw new NoCachedResultsException();
            }
            return label;
        }
    }

    /**
     * Stores the label of the list view for a case list name.
     */
    static class WriteListViewLabel implements DatabaseWriteJob.Operation {
        private final String caseListName;
        private final String listViewLabel;

        WriteListViewLabel(ListViewRequest request, String listViewLabel) {
            caseListName = request.getCaseListName();
            this.listViewLabel = listViewLabel;
        }

        @Override
        public void runOn(SQLiteDatabase db) {
            upsertListViewLabelByCaseListName(db, caseListName, listViewLabel);
        }
    }

    /**
     * Reads the cached id of the list view for a case list name.
     */
    static class ReadListViewId implements DatabaseReadJob.Operation<String> {
        private final String caseListName;

        ReadListViewId(ListViewRequest request) { caseListName = request.getCaseListName(); }

        @Override
        public String runOn(SQLiteDatabase db) {
            String id = selectListViewIdByCaseListName(db, caseListName);
            // Null means no row for the case list name, and the empty check also treats a stored
            // empty id as a miss.
            if (id == null || id.isEmpty()) {
                throw new NoCachedResultsException();
            }
            return id;
        }
    }

    /**
     * Stores the id of the list view for a case list name.
     */
    static class WriteListViewId implements DatabaseWriteJob.Operation {
        private final String caseListName;
        private final String listViewId;

        WriteListViewId(ListViewRequest request, String listViewId) {
            caseListName = request.getCaseListName();
            this.listViewId = listViewId;
        }

        @Override
        public void runOn(SQLiteDatabase db) {
            upsertListViewIdByCaseListName(db, caseListName, listViewId);
        }
    }

    /**
     * Column names of the ListView table.
     */
    private interface ListViewFields {
        String ID = "id";
        String SCOPE = "scope";
        String LABEL = "label";
        String CASE_LIST_NAME = "case_list_name";
        String FILTER_CONDITION = "filter_condition";
    }

    /**
     * Builds a {@link ListViewDescribe} from the current row of the cursor.
     */
    private static ListViewDescribe parseListViewDescribe(Cursor row) {
        return new ListViewDescribeModel(
                DatabaseUtil.getString(row, ListViewFields.SCOPE),
                DatabaseUtil.getString(row, ListViewFields.FILTER_CONDITION));
    }

    /**
     * The parameter named listViewLabel carries the case list name from ReadListViewId and is
     * bound to the placeholder rather than joined into the SQL text.
     */
    private static String selectListViewIdByCaseListName(SQLiteDatabase db, String listViewLabel) {
        try (Cursor result = DatabaseStatement.rawQuery(
                db,
                "SELECT id FROM ListView " +
                        "WHERE " + DatabaseStatement.equalsSelection(ListViewFields.CASE_LIST_NAME) +
                        ";",
                listViewLabel)) {
            // Checking the count first returns null on no match instead of reading from a cursor
            // with no row; when several rows match, only the first is used.
            if (result.getCount() == 0) {
                return null;
            }
            result.moveToFirst();
            return DatabaseUtil.getString(result, ListViewFields.ID);
        }
    }

    private static String selectListViewLabelByCaseListName(SQLiteDatabase db, String listViewLabel) {
        try (Cursor result = DatabaseStatement.rawQuery(
                db,
                "SELECT label FROM ListView " +
                        "WHERE " + DatabaseStatement.equalsSelection(ListViewFields.CASE_LIST_NAME) +
                        ";",
                listViewLabel)) {
            // Same miss handling as the id lookup; the parameter again holds the case list name,
            // here from ReadListViewLabel.
            if (result.getCount() == 0) {
                return null;
            }
            result.moveToFirst();
            return DatabaseUtil.getString(result, ListViewFields.LABEL);
        }
    }

    private static ListViewDescribe selectListViewDescribeByListViewId(SQLiteDatabase db, String listViewId) {
        try (Cursor result = DatabaseStatement.rawQuery(
                db,
                "SELECT * FROM ListView " +
                        "WHERE " + DatabaseStatement.equalsSelection(ListViewFields.ID) +
                        ";",
                listViewId)) {
            // Null here is what ReadListViewDescribe turns into NoCachedResultsException.
            if (result.getCount() == 0) {
                return null;
            }
            result.moveToFirst();
            return parseListViewDescribe(result);
        }
    }

    private static void upsertListViewIdByCaseListName(SQLiteDatabase db, String caseListName, String id) {
        ContentValues values = new ContentValues();
        // Writing the id together with the case list name, keyed by case list name, means a new id
        // for a known case list name reaches that name's existing row.
        values.put(ListViewFields.ID, id);
        values.put(ListViewFields.CASE_LIST_NAME, caseListName);

        DatabaseStatement.upsert(db, "ListView", values,
                DatabaseStatement.equalsSelection(ListViewFields.CASE_LIST_NAME), caseListName);
    }

    private static void upsertListViewLabelByCaseListName(SQLiteDatabase db, String caseListName, String label) {
        ContentValues values = new ContentValues();
        // Sets no id, and the id column is NOT NULL, so a row for this case list name needs its id
        // stored first through WriteListViewId.
        values.put(ListViewFields.LABEL, label);
        values.put(ListViewFields.CASE_LIST_NAME, caseListName);

        DatabaseStatement.upsert(db, "ListView", values,
                DatabaseStatement.equalsSelection(ListViewFields.CASE_LIST_NAME), caseListName);
    }

    private static void upsertListViewDescribeByListViewId(SQLiteDatabase db, String listViewId, ListViewDescribe
            describe) {
        ContentValues values = new ContentValues();
        // Keyed by id rather than by case list name, so this reaches the row that WriteListViewId
        // stored for the same id and leaves its label and case list name as they were.
        values.put(ListViewFields.ID, listViewId);
        values.put(ListViewFields.SCOPE, describe.getScope());
        values.put(ListViewFields.FILTER_CONDITION, describe.getFilterCondition());

        DatabaseStatement.upsert(db, "ListView", values,
                DatabaseStatement.equalsSelection(ListViewFields.ID), listViewId);
    }
}
