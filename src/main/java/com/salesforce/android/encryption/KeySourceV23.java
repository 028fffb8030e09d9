/*
 * Decides for each alias where its AES key lives. With no entry, a new AES key for GCM encryption
 * and decryption without padding is made inside the Android key store and returned. An entry that
 * is a private key means the API 19 scheme set up the alias, so the request goes to that source,
 * which unwraps its stored key. Otherwise the secret key entry is read straight from the store.
 */
package com.salesforce.android.encryption;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.support.annotation.RequiresApi;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * From API 23 the device's key store makes and keeps AES keys itself. A key that was made while
 * the device ran an older API level stays with the API 19 source.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
class KeySourceV23 implements KeySource {

    private final KeyStoreProvider keyStoreProvider;
    private final KeySourceV19 previousLevel;

    KeySourceV23(KeyStoreProvider keyStoreProvider, KeySourceV19 previousLevel) {
        this.keyStoreProvider = keyStoreProvider;
        this.previousLevel = previousLevel;
    }

    @Override
    public SecretKey getKey(String alias) throws GeneralSecurityException, IOException {
        KeyStore ks = keyStoreProvider.getKeyStore();
        if (!ks.containsAlias(alias)) {
            // A key is generated only when the store holds nothing under the alias.
            return generateKey(alias);
        }
        if (isApi19Key(ks, alias)) {
            return previousLevel.getKey(alias);
        }
        return getKeyFromKeyStore(ks, alias);
    }

    protected SecretKey getKeyFromKeyStore(KeyStore ks, String alias) throws GeneralSecurityException, IOException {
        // Reached only when the entry is not a private key, so it is read as a secret key entry.
        return ((KeyStore.SecretKeyEntry) ks.getEntry(alias, null)).getSecretKey();
    }

    protected boolean isApi19Key(KeyStore ks, String alias) throws KeyStoreException {
        // An RSA pair made by KeySourceV19 shows up as a PrivateKeyEntry.
        return ks.entryInstanceOf(alias, KeyStore.PrivateKeyEntry.class);
    }

    private SecretKey generateKey(String alias) throws GeneralSecurityException {
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES,
                KeyStoreProvider.ANDROID_KEY_STORE);
        // The block mode and padding match DatabasePassphrase's AES/GCM/NoPadding. Randomised
        // encryption stays required, so callers must let the cipher choose the IV, as
        // DatabasePassphrase does.
        generator.init(new KeyGenParameterSpec.Builder(alias,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return generator.generateKey();
    }
}
