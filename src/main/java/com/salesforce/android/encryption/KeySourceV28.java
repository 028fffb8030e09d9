package com.salesforce.android.encryption;

import android.os.Build;
import android.support.annotation.RequiresApi;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;

import javax.crypto.SecretKey;

/**
 * API 28 variant of KeySourceV23 that overrides only key lookup and the API 19 key check.
 */
@RequiresApi(api = Build.VERSION_CODES.P)
class KeySourceV28 extends KeySourceV23 implements KeySource {
    KeySourceV28(KeyStoreProvider keyStoreProvider, KeySourceV19 previousLevel) {
        super(keyStoreProvider, previousLevel);
    }

    @Override
    protected SecretKey getKeyFromKeyStore(KeyStore ks, String alias) throws GeneralSecurityException, IOException {
        // Read with a null password; a SecretKey cast is assumed for this alias.
        return (SecretKey) ks.getKey(alias, null);
    }

    @Override
    protected boolean isApi19Key(KeyStore ks, String alias) throws KeyStoreException {
        // An alias counts as an API 19 key only when it is a key entry with a certificate, that
        // is a key pair.
        return ks.isKeyEntry(alias) && ks.getCertificate(alias) != null;
    }
}
