/*
 * Stand-in for the maker's shared utilities (not served): the side of an Async that work reports to.
 */
package com.salesforce.android.service.common.utilities.control;

public interface ResultReceiver<T> {
    void setResult(T result);

    void setError(Throwable throwable);

    void complete();
}
