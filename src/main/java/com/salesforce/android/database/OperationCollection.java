/*
 * Implemented by jobs that carry their operations as a list of type T.
 */
package com.salesforce.android.database;

import java.util.List;

/**
 * A job made of operations, in the order that they run.
 */
public interface OperationCollection<T> {
    List<T> getOperations();
}
