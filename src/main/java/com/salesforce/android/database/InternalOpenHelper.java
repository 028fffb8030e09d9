/*
 * Adapts a `DatabaseHelper` to SQLCipher's `SQLiteOpenHelper` lifecycle. The superclass calls
 * `onConfigure`, `onCreate` and `onUpgrade` while opening the file, and each is forwarded to the
 * helper, which also supplies the schema version. After tables are created, `onCreate` also
 * notifies an optional listener, so the listener must be set before a new file is first opened.
 * `onClear` passes a database to the helper for clearing, and `delete` removes the file from the
 * context's database directory. The `Builder` collects the context, helper, file name and hook,
 * and checks that the first three are non-null.
 */
package com.salesforce.android.database;

import android.content.Context;
import android.support.annotation.Nullable;

import com.salesforce.android.service.common.utilities.logging.ServiceLogger;
import com.salesforce.android.service.common.utilities.logging.ServiceLogging;
import com.salesforce.android.service.common.utilities.validation.Arguments;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;
import net.sqlcipher.database.SQLiteOpenHelper;

class InternalOpenHelper extends SQLiteOpenHelper {

    private static final ServiceLogger log = ServiceLogging.getLogger(InternalOpenHelper.class);

    private final Context mContext;
    private final DatabaseHelper mDatabaseHelper;
    private final String mDatabaseFileName;
    private final SQLiteDatabaseHook mDatabaseHook;

    @Nullable
    private OnDatabaseCreatedListener mOnDatabaseCreatedListener;

    protected InternalOpenHelper(Builder builder) {
        // Passing a null cursor factory gives default cursors. The version comes from the helper,
        // so raising it makes the next open call `onUpgrade`.
        super(builder.mContext, builder.mDatabaseFileName, null, builder.mDatabaseHelper.getDatabaseVersion(), builder.mDatabaseHook);

        mContext = builder.mContext;
        mDatabaseHelper = builder.mDatabaseHelper;
        mDatabaseFileName = builder.mDatabaseFileName;
        mDatabaseHook = builder.mDatabaseHook;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        log.debug("Creating database tables for {}", mDatabaseFileName);
        mDatabaseHelper.onCreate(db);

        // Notify interested parties
        if(mOnDatabaseCreatedListener != null) {
            mOnDatabaseCreatedListener.onDatabaseCreated();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        log.debug("Dropping database tables for {}", mDatabaseFileName);
        // The old and new version numbers are not passed on, so the helper's upgrade cannot depend
        // on which version it starts from.
        mDatabaseHelper.onUpgrade(db);
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        log.debug("Configuring database for {}", mDatabaseFileName);
        mDatabaseHelper.onConfigure(db);
    }

    /**
     * The listener is held for as long as this InternalOpenHelper instance exists.
     */
    void setOnDatabaseCreatedListener(@Nullable OnDatabaseCreatedListener onDatabaseCreatedListener) {
        mOnDatabaseCreatedListener = onDatabaseCreatedListener;
    }

    void onClear(SQLiteDatabase db) {
        log.debug("Clearing all cached data for {}", mDatabaseFileName);
        mDatabaseHelper.onClear(db);
    }

    void delete() {
        log.debug("Permanently deleting database {}", mDatabaseFileName);
        File databaseFile = mContext.getDatabasePath(mDatabaseFileName);
        boolean result = false;
        try {
            // `File.delete` returns false instead of throwing when the file is missing, so
            // `result` then stays false.
            result = databaseFile.delete();
        } catch (SecurityException exception) {
            log.warn("Encountered an exception when attempting to delete database {}\n{}", mDatabaseFileName, exception);
        } finally {
            // Runs whether the delete returned or a `SecurityException` was caught. After an
            // exception `result` is still false, so the log reports "NOT successful".
            log.info("Deleting database {} was {}successful.", mDatabaseFileName, result ? "" : "NOT ");
        }
    }

    static class Builder {
        protected Context mContext;
        protected DatabaseHelper mDatabaseHelper;
        protected String mDatabaseFileName;
        protected SQLiteDatabaseHook mDatabaseHook;

        Builder with(Context context) {
            mContext = context;
            return this;
        }

        Builder databaseHelper(DatabaseHelper helper) {
            mDatabaseHelper = helper;
            return this;
        }

        Builder databaseFileName(String databaseFileName) {
            mDatabaseFileName = databaseFileName;
            return this;
        }

        Builder databaseHook(SQLiteDatabaseHook databaseHook) {
            mDatabaseHook = databaseHook;
            return this;
        }

        /**
         * The hook is not checked, so a null hook is allowed and is passed to the superclass as
         * is.
         */
        InternalOpenHelper build() {
            Arguments.checkNotNull(mContext);
            Arguments.checkNotNull(mDatabaseHelper);
            Arguments.checkNotNull(mDatabaseFileName);
            return new InternalOpenHelper(this);
        }
    }

    interface OnDatabaseCreatedListener {
        void onDatabaseCreated();
    }
}
