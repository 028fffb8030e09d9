/*
 * Stand-in for the maker's shared utilities (not served): an Async that is settled through its
 * ResultReceiver side. Handlers run on the thread that settles it, or at once if already settled.
 */
package com.salesforce.android.service.common.utilities.control;

import java.util.ArrayList;
import java.util.List;

public class BasicAsync<T> implements Async<T>, ResultReceiver<T> {

    private final List<ResultHandler<T>> resultHandlers = new ArrayList<>();
    private final List<ErrorHandler> errorHandlers = new ArrayList<>();
    private final List<CompletionHandler> completionHandlers = new ArrayList<>();
    private boolean hasResult;
    private T result;
    private Throwable error;
    private boolean complete;

    public static <T> BasicAsync<T> create() {
        return new BasicAsync<>();
    }

    /** An Async that already holds the result and is complete. */
    public static <T> BasicAsync<T> immediate(T result) {
        BasicAsync<T> async = new BasicAsync<>();
        async.setResult(result);
        async.complete();
        return async;
    }

    public static <T> BasicAsync<T> error(Throwable throwable) {
        BasicAsync<T> async = new BasicAsync<>();
        async.setError(throwable);
        return async;
    }

    @Override
    public Async<T> onResult(ResultHandler<T> handler) {
        synchronized (this) {
            resultHandlers.add(handler);
            if (!hasResult) return this;
        }
        handler.handleResult(this, result);
        return this;
    }

    @Override
    public Async<T> onError(ErrorHandler handler) {
        synchronized (this) {
            errorHandlers.add(handler);
            if (error == null) return this;
        }
        handler.handleError(this, error);
        return this;
    }

    @Override
    public Async<T> onComplete(CompletionHandler handler) {
        synchronized (this) {
            completionHandlers.add(handler);
            if (!complete) return this;
        }
        handler.handleComplete(this);
        return this;
    }

    @Override
    public void setResult(T result) {
        List<ResultHandler<T>> handlers;
        synchronized (this) {
            this.result = result;
            hasResult = true;
            handlers = new ArrayList<>(resultHandlers);
        }
        for (ResultHandler<T> handler : handlers) {
            handler.handleResult(this, result);
        }
    }

    @Override
    public void setError(Throwable throwable) {
        List<ErrorHandler> handlers;
        synchronized (this) {
            error = throwable;
            handlers = new ArrayList<>(errorHandlers);
        }
        for (ErrorHandler handler : handlers) {
            handler.handleError(this, throwable);
        }
    }

    @Override
    public void complete() {
        List<CompletionHandler> handlers;
        synchronized (this) {
            complete = true;
            handlers = new ArrayList<>(completionHandlers);
        }
        for (CompletionHandler handler : handlers) {
            handler.handleComplete(this);
        }
    }
}
