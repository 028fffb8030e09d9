/*
 * Stand-in for the maker's shared utilities (not served): a logger whose messages take "{}"
 * placeholders, filled in order by the arguments.
 */
package com.salesforce.android.service.common.utilities.logging;

public interface ServiceLogger {
    void trace(String format, Object... args);

    void debug(String format, Object... args);

    void info(String format, Object... args);

    void warn(String format, Object... args);
}
