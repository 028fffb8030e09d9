/*
 * Converts an integer entry of a React Native bridge map to decimal text, so 7 becomes "7", for
 * use as a string field value.
 */
package io.zego.utils;

import com.facebook.react.bridge.ReadableMap;

import javax.annotation.Nonnull;

public class ReadableMapHelper {
    public static String getIntAsString(ReadableMap map, @Nonnull String key) {
        try {
            int value = map.getInt(key);
            return String.valueOf(value);
        } catch (RuntimeException err) {
            // missing or non-int value falls back to "-1"
            return "-1";
        }
    }
}
