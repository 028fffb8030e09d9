/*
 * An immutable request value that holds the id of the case whose feed is wanted, kept as given.
 */
package com.salesforce.android.cases.core.requests;

/** Asks for one case's feed. */
public class CaseFeedRequest {
    private final String caseId;

    public CaseFeedRequest(String caseId) {
        this.caseId = caseId;
    }

    public String getCaseId() {
        return caseId;
    }
}
