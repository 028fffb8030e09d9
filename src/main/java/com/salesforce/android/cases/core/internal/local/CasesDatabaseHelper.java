package com.salesforce.android.cases.core.internal.local;

import com.salesforce.android.database.DatabaseHelper;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * The tables of the local case cache. A change of version drops them and creates them again.
 */
class CasesDatabaseHelper implements DatabaseHelper {

    private static final int DATABASE_VERSION = 1;

    @Override
    public int getDatabaseVersion() {
        return DATABASE_VERSION;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        ListViewOperation.createTables(db);
        CommunityOperation.createTables(db);
        CaseStatusOperation.createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS ListView");
        db.execSQL("DROP TABLE IF EXISTS Community");
        db.execSQL("DROP TABLE IF EXISTS CaseStatus");
        onCreate(db);
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
    }

    @Override
    public void onClear(SQLiteDatabase db) {
        ListViewOperation.emptyTables(db);
        CommunityOperation.emptyTables(db);
        CaseStatusOperation.emptyTables(db);
    }
}
