/*
 * Carries a list view's scope and filter condition, kept as the constructor receives them and
 * returned by the ListViewDescribe getters. Both fields are final, so an instance never changes
 * after it is made.
 */
package com.salesforce.android.cases.core.internal.model;

import com.salesforce.android.cases.core.model.ListViewDescribe;

/**
 * The describe of a list view: its scope and filter condition.
 */
public class ListViewDescribeModel implements ListViewDescribe {

    private final String scope;
    private final String filterCondition;

    public ListViewDescribeModel(String scope, String filterCondition) {
        this.scope = scope;
        this.filterCondition = filterCondition;
    }

    @Override
    public String getScope() {
        return scope;
    }

    @Override
    public String getFilterCondition() {
        return filterCondition;
    }
}
