/*
 * Opens a database through the given access and passes it to the operation. The receiver gets
 * either the returned value followed by complete, or the thrown error. DatabaseService.read builds
 * this job and runs it on the service's single thread.
 */
package com.salesforce.android.database;

import com.salesforce.android.service.common.utilities.control.ResultReceiver;
import com.salesforce.android.service.common.utilities.threading.Job;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * A database read job runs one {@link Operation} and hands on what it returns.
 */
public class DatabaseReadJob<T> implements Job<T> {

    private final DatabaseAccess mDatabaseAccess;
    private final Operation<T> mOperation;

    DatabaseReadJob(DatabaseAccess databaseAccess, Operation<T> operation) {
        mDatabaseAccess = databaseAccess;
        mOperation = operation;
    }

    @Override
    public void execute(ResultReceiver<T> receiver) {
        // The database is opened before the try, so an exception while opening leaves execute
        // instead of reaching the receiver.
        SQLiteDatabase database = mDatabaseAccess.getDatabase();
        try {
            receiver.setResult(mOperation.runOn(database));
            receiver.complete();
        } catch (Throwable e) {
            receiver.setError(e);
        } finally {
            database.close();
        }
    }

    /**
     * Reads from the {@link SQLiteDatabase}.
     */
    public interface Operation<T> {
        T runOn(SQLiteDatabase database);
    }
}
