/*
 * Parses the community's timestamp text into Date values and supplies a shared Gson that writes
 * and reads JSON dates with the same pattern, so dates from parseDate and dates inside JSON agree.
 */
package com.salesforce.android.cases.core.internal.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the community writes them, e.g. "2026-03-21T18:51:05.000+0000".
 */
public final class DateUtils {

    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    /** Reads and writes the community's JSON, dates in the community's format. */
    public static final Gson GSON = new GsonBuilder().setDateFormat(DATE_FORMAT).create();

    private DateUtils() {
    }

    /**
     * Returns null for a null, empty or unreadable date.
     */
    public static Date parseDate(String date) {
        if (date == null || date.isEmpty()) {
            return null;
        }
        try {
            // A new formatter is made on every call because SimpleDateFormat is not thread-safe.
            // Locale.US keeps parsing the same on every device, and the Z letter reads offsets
            // written like +0000.
            return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
