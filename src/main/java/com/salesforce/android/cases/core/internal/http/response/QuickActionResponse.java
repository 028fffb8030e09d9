/*
 * The outer class has no fields here; PickListOption pairs a label with its value.
 */
package com.salesforce.android.cases.core.internal.http.response;

/**
 * A create-case action as the community describes it.
 */
public class QuickActionResponse {

    public static class PickListOption {
        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }
    }
}
