/*
 * The outcome of creating a case: the new id, any errors, and the success and created flags.
 */
package com.salesforce.android.cases.core.model;

import java.util.List;

public interface CreateCaseRecordResult {
    String getId();

    List<String> getErrors();

    boolean isSuccess();

    boolean isCreated();
}
