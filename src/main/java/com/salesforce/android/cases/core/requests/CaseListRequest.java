/*
 * An immutable request value that holds a case list name; the name is kept as given and read back
 * through getCaseListName.
 */
package com.salesforce.android.cases.core.requests;

/** Asks for the cases of a case list. */
public class CaseListRequest {
    private final String caseListName;

    public CaseListRequest(String caseListName) {
        this.caseListName = caseListName;
    }

    public String getCaseListName() {
        return caseListName;
    }
}
