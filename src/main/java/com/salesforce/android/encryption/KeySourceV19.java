/*
 * Makes sure an RSA pair exists under the alias in the Android key store, then looks in its own
 * private preferences for a wrapped AES key. On first use, a 256-bit AES key is made in software,
 * encrypted with the pair's public key using RSA with PKCS#1 padding, stored base64 under the
 * alias, and returned. Later calls decrypt the stored bytes with the private key and rebuild the
 * key. KeySourceV23 hands this class any alias whose store entry is a private key.
 */
package com.salesforce.android.encryption;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

/**
 * Before API 23 the device's key store holds key pairs only. The AES key is made in software and
 * kept in shared preferences, wrapped by the public key of an RSA pair in the key store; the pair's
 * private key unwraps it.
 */
class KeySourceV19 implements KeySource {

    private static final String PREFERENCES = "com.salesforce.android.encryption.KeySourceV19";
    private static final String WRAP_TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private final Context context;
    private final KeyStoreProvider keyStoreProvider;
    private final SharedPreferences preferences;

    KeySourceV19(Context context, KeyStoreProvider keyStoreProvider) {
        this.context = context;
        this.keyStoreProvider = keyStoreProvider;
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    @Override
    public SecretKey getKey(String alias) throws GeneralSecurityException, IOException {
        KeyStore ks = keyStoreProvider.getKeyStore();
        // The pair is made first, so the certificate and private key used below always exist.
        if (!ks.containsAlias(alias)) {
            generateKeyPair(alias);
        }
        Cipher cipher = Cipher.getInstance(WRAP_TRANSFORMATION);
        String wrappedKey = preferences.getString(alias, null);
        // A missing preference makes a new AES key, even when the pair already existed in the
        // store.
        if (wrappedKey == null) {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256);
            SecretKey key = generator.generateKey();
            // Wraps with the certificate's public key, so only the key store's private key can
            // unwrap it.
            cipher.init(Cipher.ENCRYPT_MODE, ks.getCertificate(alias).getPublicKey());
            preferences.edit()
                    .putString(alias, Base64.encodeToString(cipher.doFinal(key.getEncoded()), Base64.NO_WRAP))
                    .commit();
            return key;
        }
        // getKey with a null password returns the pair's private key.
        cipher.init(Cipher.DECRYPT_MODE, ks.getKey(alias, null));
        // The unwrapped bytes are the raw 32-byte key, rebuilt as an AES key spec.
        return new SecretKeySpec(cipher.doFinal(Base64.decode(wrappedKey, Base64.NO_WRAP)), "AES");
    }

    /**
     * Makes a self-signed certificate with the alias as its common name and serial number 1, valid
     * from now for 30 years. KeyPairGeneratorSpec is the pre-API-23 way to create a key-store
     * pair, hence the suppressed deprecation warning.
     */
    @SuppressWarnings("deprecation")
    private void generateKeyPair(String alias) throws GeneralSecurityException {
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        end.add(Calendar.YEAR, 30);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", KeyStoreProvider.ANDROID_KEY_STORE);
        generator.initialize(new KeyPairGeneratorSpec.Builder(context)
                .setAlias(alias)
                .setSubject(new X500Principal("CN=" + alias))
                .setSerialNumber(BigInteger.ONE)
                .setStartDate(start.getTime())
                .setEndDate(end.getTime())
                .build());
        generator.generateKeyPair();
    }
}
