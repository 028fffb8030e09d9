/*
 * Stand-in for SQLCipher's SQLiteDatabaseHook: called around keying the database when it opens.
 */
package net.sqlcipher.database;

public interface SQLiteDatabaseHook {
    void preKey(SQLiteDatabase database);

    void postKey(SQLiteDatabase database);
}
