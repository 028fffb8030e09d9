/*
 * An immutable request value that holds the id of the case whose details are wanted, kept as
 * given.
 */
package com.salesforce.android.cases.core.requests;

/** Asks for one case's details. */
public class CaseDetailRequest {
    private final String caseId;

    public CaseDetailRequest(String caseId) {
        this.caseId = caseId;
    }

    public String getCaseId() {
        return caseId;
    }
}
