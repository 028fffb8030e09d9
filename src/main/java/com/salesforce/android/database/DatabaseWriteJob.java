package com.salesforce.android.database;

import android.support.annotation.VisibleForTesting;

import com.salesforce.android.service.common.utilities.control.Async;
import com.salesforce.android.service.common.utilities.control.ResultReceiver;
import com.salesforce.android.service.common.utilities.threading.Job;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * A database write job represents a series of {@link Operation}s that will be executed at the same time
 * within a SQL transaction.
 *
 * @see {@link #builder()}
 */
public class DatabaseWriteJob implements Job<Void>, OperationCollection<DatabaseWriteJob.Operation> {

    private final List<Operation> mOperations;
    private final DatabaseAccess mDatabaseAccess;

    public static Builder builder() {
        return new Builder();
    }

    DatabaseWriteJob(Builder builder) {
        // Copied so that operations added to the builder after build() do not change this job.
        mOperations = new LinkedList<>(builder.mOperations);
        mDatabaseAccess = builder.mDatabaseAccess;
    }

    @Override
    public void execute(ResultReceiver<Void> receiver) {
        SQLiteDatabase database = mDatabaseAccess.getDatabase();
        try {
            // Process the jobs
            database.beginTransaction();
            // Operations run in the order they were added. If one throws, setTransactionSuccessful
            // is skipped and endTransaction rolls back every earlier operation.
            for (Operation operation : mOperations) {
                operation.runOn(database);
            }
            database.setTransactionSuccessful();
            // Return this to subscribers
            receiver.complete();
        } catch (Throwable e) {
            // Catches Throwable, so errors as well as exceptions go to the receiver instead of the
            // calling thread.
            receiver.setError(e);
        } finally {
            database.endTransaction();
            // The handle from getDatabase() is closed after every run, whether it succeeded or
            // failed.
            database.close();
        }
    }

    @VisibleForTesting
    @Override
    public List<Operation> getOperations() {
        // Read-only view; the job's operation list cannot be changed through it.
        return Collections.unmodifiableList(mOperations);
    }

    /**
     * Database operations must be added in the order they should be executed.
     */
    public static class Builder {
        protected final List<Operation> mOperations = new LinkedList<>();
        protected DatabaseAccess mDatabaseAccess;

        /**
         * Add a database operation that will be executed during this transaction.
         *
         * @param operation the database operation to be executed
         * @return this builder
         */
        public Builder addOperation(Operation operation) {
            mOperations.add(operation);
            return this;
        }

        Builder databaseAccess(DatabaseAccess access) {
            mDatabaseAccess = access;
            return this;
        }

        DatabaseWriteJob build() {
            return new DatabaseWriteJob(this);
        }

        /**
         * Submits this job to the {@link DatabaseService} for writing.
         * @return an {@link Async} for the result of the write.
         */
        public Async<Void> submit(DatabaseService service) {
            // Replaces any access set earlier through databaseAccess().
            mDatabaseAccess = service.getDatabaseAccess();
            return service.write(this.build());
        }
    }

    /**
     * Represents using the {@link SQLiteDatabase} to create, read, update or delete records.
     */
    public interface Operation {

        /**
         * Allows DB Operations such as inserting and deleting.
         *
         * @param database The {@link SQLiteDatabase} object to receive the call.
         */
        void runOn(SQLiteDatabase database);
    }
}
