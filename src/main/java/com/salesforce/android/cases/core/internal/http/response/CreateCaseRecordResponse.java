/*
 * success and created are separate flags, both false unless they are set. errors is null rather
 * than empty when no list was read.
 */
package com.salesforce.android.cases.core.internal.http.response;

import java.util.List;

/**
 * The community's answer to a create-case action: the new case's id, or the errors.
 */
public class CreateCaseRecordResponse {

    private String id;
    private boolean success;
    private boolean created;
    private List<String> errors;

    public String getId() {
        return id;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isCreated() {
        return created;
    }

    public List<String> getErrors() {
        return errors;
    }
}
