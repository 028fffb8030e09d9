/*
 * Field values given as a map from field name to value.
 */
package com.salesforce.android.cases.core.model;

import java.util.Map;

public interface DefaultValues {
    Map<String, String> getFields();
}
