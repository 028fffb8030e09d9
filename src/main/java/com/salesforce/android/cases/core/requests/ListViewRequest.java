/*
 * An immutable request value that holds the case list name whose list view is wanted, kept exactly
 * as given.
 */
package com.salesforce.android.cases.core.requests;

/** Asks for the list view behind a case list name. */
public class ListViewRequest {
    private final String caseListName;

    public ListViewRequest(String caseListName) {
        this.caseListName = caseListName;
    }

    public String getCaseListName() {
        return caseListName;
    }
}
