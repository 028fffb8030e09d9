/*
 * An immutable request value that holds the id of the list view whose describe is wanted, kept
 * exactly as given.
 */
package com.salesforce.android.cases.core.requests;

/** Asks for the describe of a list view. */
public class ListViewDescribeRequest {
    private final String listViewId;

    public ListViewDescribeRequest(String listViewId) {
        this.listViewId = listViewId;
    }

    public String getListViewId() {
        return listViewId;
    }
}
