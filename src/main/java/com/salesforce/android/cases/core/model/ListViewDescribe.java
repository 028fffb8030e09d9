/*
 * Read-only view of a list view's describe: its scope and filter condition.
 */
package com.salesforce.android.cases.core.model;

public interface ListViewDescribe {
    String getScope();

    String getFilterCondition();
}
