/*
 * Lets the key sources get a loaded key store through one call; ANDROID answers with the platform
 * store.
 */
package com.salesforce.android.encryption;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

/**
 * Gives the loaded key store that the key sources keep their keys in.
 */
public interface KeyStoreProvider {

    String ANDROID_KEY_STORE = "AndroidKeyStore";

    /** The device's key store. */
    KeyStoreProvider ANDROID = () -> {
        KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
        // The store must be loaded before use; the Android key store takes no stream or password.
        keyStore.load(null);
        return keyStore;
    };

    KeyStore getKeyStore() throws GeneralSecurityException, IOException;
}
