/*
 * Stand-in for the maker's shared utilities (com.salesforce.android.service.common, not served):
 * a result that arrives later, with handlers chained on it. Written from its callers here.
 */
package com.salesforce.android.service.common.utilities.control;

public interface Async<T> {

    /** Called with each result; a result that came before the handler is handed on at once. */
    Async<T> onResult(ResultHandler<T> handler);

    /** Called with the error; an error that came before the handler is handed on at once. */
    Async<T> onError(ErrorHandler handler);

    /** Called once the work is complete, with or without a result. */
    Async<T> onComplete(CompletionHandler handler);

    interface ResultHandler<T> {
        void handleResult(Async<?> async, T result);
    }

    interface ErrorHandler {
        void handleError(Async<?> async, Throwable throwable);
    }

    interface CompletionHandler {
        void handleComplete(Async<?> async);
    }
}
