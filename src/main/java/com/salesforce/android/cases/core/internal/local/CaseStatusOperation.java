package com.salesforce.android.cases.core.internal.local;

import android.content.ContentValues;
import android.database.Cursor;

import com.salesforce.android.database.DatabaseReadJob;
import com.salesforce.android.database.DatabaseStatement;
import com.salesforce.android.database.DatabaseUtil;
import com.salesforce.android.database.DatabaseWriteJob;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * SQL statements for caching, per case id, whether the case is hidden and when it was last read.
 */
class CaseStatusOperation {

    static void createTables(SQLiteDatabase db) {
        // One row per case id. hidden and last_read_date stay NULL until they are written.
        db.execSQL("CREATE TABLE IF NOT EXISTS CaseStatus " +
                "(case_id TEXT NOT NULL PRIMARY KEY, " +
                "hidden INTEGER," +
                "last_read_date INTEGER," +
                "cached_on TIMESTAMP DEFAULT CURRENT_TIMESTAMP)");
    }

    static void emptyTables(SQLiteDatabase db) {
        DatabaseUtil.emptyTable(db, "CaseStatus");
    }

    /**
     * Reads the hidden status of every case that has one.
     */
    static class ReadCaseHiddenStatus implements DatabaseReadJob.Operation<Map<String, Boolean>> {
        @Override
        public Map<String, Boolean> runOn(SQLiteDatabase db) {
            Map<String, Boolean> hiddenStatus = new HashMap<>();
            try (Cursor result = selectWhereNotNull(db, CaseStatusFields.HIDDEN)) {
                while (result.moveToNext()) {
                    hiddenStatus.put(DatabaseUtil.getString(result, CaseStatusFields.CASE_ID),
                            result.getInt(result.getColumnIndexOrThrow(CaseStatusFields.HIDDEN)) != 0);
                }
            }
            return hiddenStatus;
        }
    }

    static class WriteCaseHidden implements DatabaseWriteJob.Operation {
        private final String caseId;
        private final boolean hidden;

        WriteCaseHidden(String caseId, boolean hidden) {
            this.caseId = caseId;
            this.hidden = hidden;
        }

        @Override
        public void runOn(SQLiteDatabase db) {
            ContentValues values = new ContentValues();
            values.put(CaseStatusFields.HIDDEN, hidden);
            upsertCaseStatus(db, caseId, values);
        }
    }

    /**
     * Reads the last-read date of every case that has one.
     */
    static class ReadCaseLastReadDates implements DatabaseReadJob.Operation<Map<String, Date>> {
        @Override
        public Map<String, Date> runOn(SQLiteDatabase db) {
            Map<String, Date> lastReadDates = new HashMap<>();
            try (Cursor result = selectWhereNotNull(db, CaseStatusFields.LAST_READ_DATE)) {
                while (result.moveToNext()) {
                    lastReadDates.put(DatabaseUtil.getString(result, CaseStatusFields.CASE_ID),
                            new Date(result.getLong(result.getColumnIndexOrThrow(CaseStatusFields.LAST_READ_DATE))));
                }
            }
            return lastReadDates;
        }
    }

    static class WriteCaseLastReadDate implements DatabaseWriteJob.Operation {
        private final String caseId;
        private final Date lastReadDate;

        WriteCaseLastReadDate(String caseId, Date lastReadDate) {
            this.caseId = caseId;
            this.lastReadDate = lastReadDate;
        }

        @Override
        public void runOn(SQLiteDatabase db) {
            ContentValues values = new ContentValues();
            values.put(CaseStatusFields.LAST_READ_DATE, lastReadDate.getTime());
            upsertCaseStatus(db, caseId, values);
        }
    }

    /**
     * Column names of the CaseStatus table.
     */
    private interface CaseStatusFields {
        String CASE_ID = "case_id";
        String HIDDEN = "hidden";
        String LAST_READ_DATE = "last_read_date";
    }

    private static Cursor selectWhereNotNull(SQLiteDatabase db, String column) {
        return DatabaseStatement.rawQuery(db,
                "SELECT " + DatabaseStatement.many(CaseStatusFields.CASE_ID, column) + " FROM CaseStatus " +
                        "WHERE " + DatabaseStatement.notNull(column) + ";");
    }

    /**
     * Matched on case_id, so the column that values leaves out keeps what the row had.
     */
    private static void upsertCaseStatus(SQLiteDatabase db, String caseId, ContentValues values) {
        values.put(CaseStatusFields.CASE_ID, caseId);
        DatabaseStatement.upsert(db, "CaseStatus", values,
                DatabaseStatement.equalsSelection(CaseStatusFields.CASE_ID), caseId);
    }
}
