/*
 * Builds SQL fragments as plain strings and runs raw queries and update-or-insert writes against a
 * SQLCipher database. The string helpers join their arguments with no quoting or escaping, so
 * whatever is passed in lands in the SQL text as given. `many` joins column names for
 * `primaryKey`, and a `ForeignKey` needs `references` called before `toString` renders its clause.
 */
package com.salesforce.android.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.salesforce.android.service.common.utilities.logging.ServiceLogger;
import com.salesforce.android.service.common.utilities.logging.ServiceLogging;

import java.util.Arrays;

import net.sqlcipher.database.SQLiteDatabase;

public class DatabaseStatement {

    private static final ServiceLogger log = ServiceLogging.getLogger(DatabaseStatement.class);

    /**
     * For example, `primaryKey("a", "b")` gives " PRIMARY KEY (a, b)". The leading space lets it
     * follow a column list directly.
     */
    public static String primaryKey(String... columns) {
        return String.format(" PRIMARY KEY (%s)", many(columns));
    }

    public static ForeignKey foreignKey(String column) {
        return new ForeignKey(column);
    }

    public static Cursor rawQuery(SQLiteDatabase db, String query, String... selectionArgs) {
        log.trace("{}", query);

        return db.rawQuery(query, selectionArgs);
    }

    /**
     * Picks update or insert by first counting the rows that match `where` and `whereArgs`. The
     * count and the write are two separate statements, so they act as one step only when the
     * caller already holds a transaction.
     */
    public static void upsert(SQLiteDatabase db, String tableName, ContentValues values, String where, String... whereArgs) {
        int numRows;
        // Check if we need to update or insert
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + tableName + " WHERE " + where, whereArgs)) {
            // COUNT(*) always returns exactly one row, so moving to the first row lands on it and
            // column 0 holds the count.
            c.moveToFirst();
            numRows = c.getInt(0);
        }

        if (numRows > 0) {
            log.trace(String.format("UPDATE %s WHERE %s %s", tableName, where, Arrays.toString(whereArgs)));
            db.update(tableName, values, where, whereArgs);
        } else {
            log.trace(String.format("INSERT INTO %s", tableName));
            db.insert(tableName, null, values);
        }
    }

    // Convenience methods for creating common SQL statements used when working with the database

    public static String many(String... columns) {
        // At least one column is required, because an empty array makes `columns[0]` throw. For
        // example, `("id", "name")` yields "id, name".
        StringBuilder builder = new StringBuilder(columns.length * 7);
        builder.append(columns[0]);
        for (int i = 1; i < columns.length; i++) {
            builder
                    .append(", ")
                    .append(columns[i]);
        }
        return builder.toString();
    }

    public static String col(String table, String column) {
        return table + "." + column;
    }

    /**
     * The constant is inserted verbatim, so a string constant must arrive already quoted.
     * `equalsSelection` instead leaves a `?` to be bound from the selection arguments.
     */
    public static String equalsColumn(String column, String constant) {
        return column + "=" + constant;
    }

    public static String equalsSelection(String column) {
        return column + "=?";
    }

    public static String notNull(String column) {
        return column + " IS NOT NULL";
    }

    public static class ForeignKey {
        private final String mColumn;
        private String mReferenceTable;
        private String mReferenceColumn;

        public ForeignKey(String column) {
            mColumn = column;
        }

        public ForeignKey references(String table, String column) {
            mReferenceTable = table;
            mReferenceColumn = column;
            return this;
        }

        @Override
        public String toString() {
            // If `references` was never called, the table and column are rendered as "null".
            return String.format(" FOREIGN KEY (%s) REFERENCES %s(%s)", mColumn, mReferenceTable, mReferenceColumn);
        }

    }
}
