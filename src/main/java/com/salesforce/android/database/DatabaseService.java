/*
 * Loads the SQLCipher native libraries, builds an open helper for the named file, and keeps the
 * passphrase for every open. Reads and writes become jobs on a single-thread executor, so they run
 * one after another in submission order. Each job fills the BasicAsync that its caller already
 * holds with its result or error. clear is a write job whose one operation is the open helper's
 * onClear.
 */
package com.salesforce.android.database;

import android.content.Context;

import com.salesforce.android.service.common.utilities.control.Async;
import com.salesforce.android.service.common.utilities.control.BasicAsync;
import com.salesforce.android.service.common.utilities.threading.Job;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Opens one database with its passphrase and runs its jobs, one at a time and in the order given,
 * off the caller's thread. Each job answers through an {@link Async}.
 */
public class DatabaseService {

    private final InternalOpenHelper mOpenHelper;
    private final String mPassphrase;
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public DatabaseService(Context context, DatabaseHelper helper, String databaseFileName, String passphrase) {
        // The native libraries are loaded in the constructor, before any access this service hands
        // out can open the database.
        SQLiteDatabase.loadLibs(context);
        mOpenHelper = new InternalOpenHelper.Builder()
                .with(context)
                .databaseHelper(helper)
                .databaseFileName(databaseFileName)
                .build();
        mPassphrase = passphrase;
    }

    public DatabaseAccess getDatabaseAccess() {
        // Every call opens the database again with the passphrase; the job that receives it closes
        // it.
        return () -> mOpenHelper.getWritableDatabase(mPassphrase);
    }

    public Async<Void> write(DatabaseWriteJob job) {
        return submit(job);
    }

    public <T> Async<T> read(DatabaseReadJob.Operation<T> operation) {
        return submit(new DatabaseReadJob<>(getDatabaseAccess(), operation));
    }

    /**
     * Empties the database through its helper's onClear, in one transaction.
     */
    public Async<Void> clear() {
        return DatabaseWriteJob.builder().addOperation(mOpenHelper::onClear).submit(this);
    }

    private <T> Async<T> submit(Job<T> job) {
        BasicAsync<T> async = BasicAsync.create();
        // The async is returned at once, before the job runs; its result or error arrives later.
        mExecutor.execute(() -> job.execute(async));
        return async;
    }
}
