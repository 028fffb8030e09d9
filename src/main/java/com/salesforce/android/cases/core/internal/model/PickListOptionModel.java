/*
 * Holds one pick-list choice, made of a display label and its stored value, which fromHttpResponse
 * copies from a quick-action response option.
 */
package com.salesforce.android.cases.core.internal.model;

import android.support.annotation.Nullable;

import com.salesforce.android.cases.core.internal.http.response.QuickActionResponse;
import com.salesforce.android.cases.core.model.PickListOption;

public class PickListOptionModel implements PickListOption {

    private String label;
    private String value;

    public PickListOptionModel(String label, String value) {
        this.label = label;
        this.value = value;
    }

    @Nullable
    @Override
    public String getLabel() {
        return label;
    }

    @Nullable
    @Override
    public String getValue() {
        return value;
    }

    /**
     * Returns only the label, so converting an option to a string shows its label; this returns
     * null when the label is null.
     */
    @Override
    public String toString() {
        return getLabel();
    }

    /**
     * Copies the label and value unchanged; the option must not be null.
     */
    public static PickListOptionModel fromHttpResponse(QuickActionResponse.PickListOption response) {
        return new PickListOptionModel(response.getLabel(), response.getValue());
    }
}
