/*
 * Gives the same base64 passphrase for an alias on every start. The key source chosen by API level
 * supplies an AES key. On the first call, a 32-byte random secret is encrypted with AES-GCM under
 * that key, and the ciphertext and IV are stored base64 in private preferences under the alias and
 * the alias plus ".iv". Later calls decrypt the stored ciphertext with the stored IV and a 128-bit
 * tag.
 */
package com.salesforce.android.encryption;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Base64;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * The passphrase of an encrypted database: a random secret made on first use and kept in shared
 * preferences, encrypted by the key that the key source for the device's API level keeps under the
 * same alias. Later starts decrypt it, so the database opens again.
 */
public class DatabasePassphrase {

    private static final String PREFERENCES = "com.salesforce.android.encryption.DatabasePassphrase";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final String IV_SUFFIX = ".iv";
    private static final int SECRET_LENGTH = 32;
    private static final int TAG_LENGTH_BITS = 128;

    private final KeySource keySource;
    private final SharedPreferences preferences;

    public DatabasePassphrase(Context context) {
        keySource = keySource(context);
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * API 28 and up gets KeySourceV28, API 23 to 27 gets KeySourceV23, and older devices get
     * KeySourceV19. The newer sources also receive the V19 source; KeySourceV23 sends it any alias
     * whose entry is an RSA private key.
     */
    static KeySource keySource(Context context) {
        KeySourceV19 api19 = new KeySourceV19(context, KeyStoreProvider.ANDROID);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return new KeySourceV28(KeyStoreProvider.ANDROID, api19);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return new KeySourceV23(KeyStoreProvider.ANDROID, api19);
        }
        return api19;
    }

    public String getPassphrase(String alias) throws GeneralSecurityException, IOException {
        SecretKey key = keySource.getKey(alias);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        String encryptedSecret = preferences.getString(alias, null);
        if (encryptedSecret == null) {
            // Nothing is stored under the alias, so a new secret is made. Initialising the cipher
            // without parameters lets it choose a fresh IV, which getIV reads back for storage.
            byte[] secret = new byte[SECRET_LENGTH];
            new SecureRandom().nextBytes(secret);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // commit writes synchronously, so the ciphertext and IV are saved before the secret is
            // returned.
            preferences.edit()
                    .putString(alias, encode(cipher.doFinal(secret)))
                    .putString(alias + IV_SUFFIX, encode(cipher.getIV()))
                    .commit();
            // The passphrase is the base64 of the raw secret; 32 bytes give 44 characters.
            return encode(secret);
        }
        byte[] iv = decode(preferences.getString(alias + IV_SUFFIX, null));
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(TAG_LENGTH_BITS, iv));
        // GCM checks the tag, so a wrong key or altered data throws AEADBadTagException rather
        // than returning a different passphrase.
        return encode(cipher.doFinal(decode(encryptedSecret)));
    }

    private static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    private static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
