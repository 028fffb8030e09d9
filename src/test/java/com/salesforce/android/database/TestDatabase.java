/*
 * Opens a database held only in memory and blocks a test thread until an Async ends, so that
 * asynchronous database calls can be asserted on directly.
 */
package com.salesforce.android.database;

import static org.junit.Assert.assertTrue;

import com.salesforce.android.service.common.utilities.control.Async;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import org.robolectric.RuntimeEnvironment;

/** Helpers of the database tests. */
public final class TestDatabase {

    /**
     * A null name makes the helper open an in-memory database, so nothing is left on disk between
     * tests.
     */
    public static SQLiteDatabase openInMemory() {
        return new SQLiteOpenHelper(RuntimeEnvironment.getApplication(), null, null, 1, null) {
            @Override public void onCreate(SQLiteDatabase db) { }
            @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }
        }.getWritableDatabase("");
    }

    /** Waits for the Async and gives its result, its error, or null when it completed without one. */
    public static Object await(Async<?> async) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        Object[] outcome = new Object[1];
        // onResult stores the result without counting down, so a result followed by completion
        // gives that result, while an error counts down by itself. If neither arrives within 10
        // seconds, the assertion fails.
        async.onResult((a, result) -> outcome[0] = result)
                .onError((a, error) -> { outcome[0] = error; done.countDown(); })
                .onComplete(a -> done.countDown());
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return outcome[0];
    }
}
