/*
 * Stand-in for the maker's shared utilities (not served): argument checks.
 */
package com.salesforce.android.service.common.utilities.validation;

public final class Arguments {

    private Arguments() {
    }

    /** Throws NullPointerException when the value is null, and returns it otherwise. */
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("Argument cannot be null");
        }
        return value;
    }
}
