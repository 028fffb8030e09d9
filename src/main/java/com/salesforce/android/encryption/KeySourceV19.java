package com.salesforce.android.encryption;

import android.content.Context;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.crypto.SecretKey;

/**
 * SKELETON: to be written (API 19: the key store holds key pairs only).
 */
class KeySourceV19 implements KeySource {

    KeySourceV19(Context context, KeyStoreProvider keyStoreProvider) {
    }

    @Override
    public SecretKey getKey(String alias) throws GeneralSecurityException, IOException {
        throw new UnsupportedOperationException("TODO");
    }
}
