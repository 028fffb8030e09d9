/*
 * Statements on one CaseStatus table, one row per case id, holding a hidden flag and a last-read
 * time. The read operations return maps built only from rows where their own column is non-null.
 * The write operations upsert one column by case_id and leave the other column as it was. These
 * classes are handed to the database jobs by DatabaseLocalRepository, and createTables must have
 * run before any of them.
 */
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

    /**
     * cached_on is filled by its default when a row is inserted; no statement here writes it.
     */
    static void createTables(SQLiteDatabase db) {
        // hidden and last_read_date (milliseconds) stay NULL until they are written.
        db.execSQL("CREATE TABLE IF NOT EXISTS CaseStatus " +
                "(case_id TEXT NOT NULL PRIMARY KEY, " +
                "hidden INTEGER," +
                "last_read_date INTEGER," +
                "cached_on TIMESTAMP DEFAULT CURRENT_TIMESTAMP)");
    }

    static void emptyTables(SQLiteDatabase db) {
        DatabaseUtil.emptyTable(db, "CaseStatus");
    }

    static class ReadCaseHiddenStatus implements DatabaseReadJob.Operation<Map<String, Boolean>> {
        @Override
        public Map<String, Boolean> runOn(SQLiteDatabase db) {
            Map<String, Boolean> hiddenStatus = new HashMap<>();
            // The WHERE on hidden keeps NULL rows out, so getInt never reads a missing value as 0.
            try (Cursor result = selectWhereNotNull(db, CaseStatusFields.HIDDEN)) {
                while (result.moveToNext()) {
                    // The flag is stored as an integer, and any non-zero value counts as hidden.
                    hiddenStatus.put(result.getString(0), result.getInt(1) != 0);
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
            // A Boolean in ContentValues is stored by SQLite as 1 or 0, which ReadCaseHiddenStatus
            // turns back with != 0.
            values.put(CaseStatusFields.HIDDEN, hidden);
            upsertCaseStatus(db, caseId, values);
        }
    }

    static class ReadCaseLastReadDates implements DatabaseReadJob.Operation<Map<String, Date>> {
        @Override
        public Map<String, Date> runOn(SQLiteDatabase db) {
            Map<String, Date> lastReadDates = new HashMap<>();
            try (Cursor result = selectWhereNotNull(db, CaseStatusFields.LAST_READ_DATE)) {
                while (result.moveToNext()) {
                    // Stored as epoch milliseconds: 1000 reads back as one second after the epoch.
                    lastReadDates.put(result.getString(0), new Date(result.getLong(1)));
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
            // Written as epoch milliseconds, the form that ReadCaseLastReadDates reads back.
            values.put(CaseStatusFields.LAST_READ_DATE, lastReadDate.getTime());
            upsertCaseStatus(db, caseId, values);
        }
    }

    private interface CaseStatusFields {
        String CASE_ID = "case_id";
        String HIDDEN = "hidden";
        String LAST_READ_DATE = "last_read_date";
    }

    /**
     * Gives case_id as column 0 and the named column as column 1.
     */
    private static Cursor selectWhereNotNull(SQLiteDatabase db, String column) {
        // Both readers depend on this column order: case id first, then the value.
        return DatabaseStatement.rawQuery(db, "SELECT " + DatabaseStatement.many(CaseStatusFields.CASE_ID, column) +
                " FROM CaseStatus WHERE " + DatabaseStatement.notNull(column) + ";");
    }

    /**
     * Matched on case_id; the column that values leaves out keeps what the row had.
     */
    private static void upsertCaseStatus(SQLiteDatabase db, String caseId, ContentValues values) {
        // Adds the key to the caller's values, so an insert carries case_id and an update matches
        // on it.
        values.put(CaseStatusFields.CASE_ID, caseId);
        DatabaseStatement.upsert(db, "CaseStatus", values,
                DatabaseStatement.equalsSelection(CaseStatusFields.CASE_ID), caseId);
    }
}
