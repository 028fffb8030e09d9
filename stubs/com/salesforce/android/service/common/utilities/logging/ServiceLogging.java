/*
 * Stand-in for the maker's shared utilities (not served): hands out ServiceLoggers that write to
 * Android's log under the class's simple name.
 */
package com.salesforce.android.service.common.utilities.logging;

import android.util.Log;

public final class ServiceLogging {

    private ServiceLogging() {
    }

    public static ServiceLogger getLogger(Class<?> type) {
        final String tag = type.getSimpleName();
        return new ServiceLogger() {
            @Override
            public void trace(String format, Object... args) {
                Log.v(tag, format(format, args));
            }

            @Override
            public void debug(String format, Object... args) {
                Log.d(tag, format(format, args));
            }

            @Override
            public void info(String format, Object... args) {
                Log.i(tag, format(format, args));
            }

            @Override
            public void warn(String format, Object... args) {
                Log.w(tag, format(format, args));
            }
        };
    }

    static String format(String format, Object... args) {
        StringBuilder builder = new StringBuilder();
        int start = 0;
        for (Object arg : args) {
            int at = format.indexOf("{}", start);
            if (at < 0) break;
            builder.append(format, start, at).append(arg);
            start = at + 2;
        }
        return builder.append(format.substring(start)).toString();
    }
}
