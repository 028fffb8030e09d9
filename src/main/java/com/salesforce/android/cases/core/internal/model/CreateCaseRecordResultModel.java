/*
 * Wraps the outcome of a create-case request: fromHttpResponse copies the id, the success and
 * created flags and the error list from the HTTP response into a result model that has no setters.
 */
package com.salesforce.android.cases.core.internal.model;

import android.support.annotation.Nullable;

import com.salesforce.android.cases.core.internal.http.response.CreateCaseRecordResponse;
import com.salesforce.android.cases.core.model.CreateCaseRecordResult;

import java.util.List;

public class CreateCaseRecordResultModel implements CreateCaseRecordResult {

    private String id;
    private List<String> errors;
    private boolean success;
    private boolean created;

    /**
     * The arguments come in the order id, success, created, errors, which differs from the field
     * order; the errors list is stored as the same reference and is not copied.
     */
    CreateCaseRecordResultModel(String id, boolean success, boolean created, List<String> errors) {
        this.id = id;
        this.errors = errors;
        this.success = success;
        this.created = created;
    }

    @Nullable
    @Override
    public String getId() {
        return id;
    }

    @Override
    public List<String> getErrors() {
        return errors;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    @Override
    public boolean isCreated() {
        return created;
    }

    /**
     * The response must not be null, because its getters are called without a check.
     */
    public static CreateCaseRecordResultModel fromHttpResponse(CreateCaseRecordResponse response) {
        return new CreateCaseRecordResultModel(
                response.getId(),
                response.isSuccess(),
                response.isCreated(),
                response.getErrors());
    }
}
