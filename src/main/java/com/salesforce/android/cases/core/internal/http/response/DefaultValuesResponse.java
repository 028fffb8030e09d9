/*
 * A map of field name to default value, null until read.
 */
package com.salesforce.android.cases.core.internal.http.response;

import java.util.Map;

/**
 * The default field values of a create-case action.
 */
public class DefaultValuesResponse {

    private Map<String, String> fields;

    public Map<String, String> getFields() {
        return fields;
    }
}
