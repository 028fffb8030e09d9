/*
 * DatabaseService implements this as a lambda that opens the writable database with its stored
 * passphrase.
 */
package com.salesforce.android.database;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Opens the database for a job. The job closes what it is given.
 */
public interface DatabaseAccess {
    SQLiteDatabase getDatabase();
}
