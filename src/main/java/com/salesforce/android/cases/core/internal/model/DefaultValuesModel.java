/*
 * Wraps the map of default field values returned over HTTP; fromHttpResponse passes the response's
 * map straight to the constructor, and getFields returns that same map.
 */
package com.salesforce.android.cases.core.internal.model;

import android.support.annotation.NonNull;

import com.salesforce.android.cases.core.internal.http.response.DefaultValuesResponse;
import com.salesforce.android.cases.core.model.DefaultValues;

import java.util.Map;

/**
 * Represents a create case quick action's default values.
 */
public class DefaultValuesModel implements DefaultValues {

    /**
     * Held by reference, so any change made to the map returned by getFields is a change to this
     * model.
     */
    private Map<String, String> fields;

    public DefaultValuesModel(Map<String, String> fields) {
        this.fields = fields;
    }

    @NonNull
    @Override
    public Map<String, String> getFields() {
        return fields;
    }

    public static DefaultValues fromHttpResponse(@NonNull DefaultValuesResponse response) {
        return new DefaultValuesModel(response.getFields());
    }
}
