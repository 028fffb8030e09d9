/*
 * The outer class has no fields; each offered list view is a nested ListView of id, label and
 * developer name.
 */
package com.salesforce.android.cases.core.internal.http.response;

/**
 * The list views of cases that the community offers.
 */
public class ListViewsResponse {

    public static class ListView {
        private String id;
        private String label;
        private String developerName;

        public String getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public String getDeveloperName() {
            return developerName;
        }
    }
}
