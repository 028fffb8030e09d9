/*
 * DatabasePassphrase picks one implementation by API level and encrypts its secret under the key
 * returned for the alias.
 */
package com.salesforce.android.encryption;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.crypto.SecretKey;

/**
 * Gives the secret key kept under an alias in the device's key store, making it on first use.
 */
public interface KeySource {
    SecretKey getKey(String alias) throws GeneralSecurityException, IOException;
}
