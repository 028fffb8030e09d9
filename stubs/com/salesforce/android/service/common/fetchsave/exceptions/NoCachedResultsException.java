/*
 * Stand-in for the maker's shared utilities (not served): a cache holds nothing for the request.
 */
package com.salesforce.android.service.common.fetchsave.exceptions;

public class NoCachedResultsException extends RuntimeException {
    public NoCachedResultsException() {
        super("No cached results");
    }
}
