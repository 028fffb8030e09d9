/*
 * Schema callbacks for one database. DatabaseService hands an implementation to the open helper
 * that it builds.
 */
package com.salesforce.android.database;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * The tables of one database: what creates, upgrades, configures and empties them.
 */
public interface DatabaseHelper {
    int getDatabaseVersion();

    void onCreate(SQLiteDatabase db);

    /** Runs on any change of version. */
    void onUpgrade(SQLiteDatabase db);

    void onConfigure(SQLiteDatabase db);

    /** Empties every table. */
    void onClear(SQLiteDatabase db);
}
