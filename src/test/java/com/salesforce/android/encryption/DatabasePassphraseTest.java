/*
 * Checks that the database key and passphrase come out the same on every request, and that
 * DatabasePassphrase's key source finds a key that KeySourceV19 made.
 */
package com.salesforce.android.encryption;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import javax.crypto.SecretKey;

@RunWith(RobolectricTestRunner.class)
public class DatabasePassphraseTest {

    @Test
    public void keyAndPassphraseStayTheSame() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        KeySource keySource = DatabasePassphrase.keySource(context);
        assertEquals(keySource.getKey("database"), keySource.getKey("database"));

        String passphrase = new DatabasePassphrase(context).getPassphrase("database");
        // Two separate DatabasePassphrase objects must give the same passphrase for the same name.
        assertEquals(passphrase, new DatabasePassphrase(context).getPassphrase("database"));
    }

    @Test
    public void aKeyMadeUnderApi19IsStillReadOnANewerDevice() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SecretKey api19Key = new KeySourceV19(context, KeyStoreProvider.ANDROID).getKey("upgraded");
        // Both read the alias "upgraded"; equality means keys made by KeySourceV19 stay readable
        // through keySource.
        assertEquals(api19Key, DatabasePassphrase.keySource(context).getKey("upgraded"));
    }
}
