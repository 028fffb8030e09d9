/*
 * Read-only record of one case in the list answer: subject, id, number, two dates and its feed
 * records. The dates are already Date objects, and feeds may be null when the answer carries none.
 */
package com.salesforce.android.cases.core.internal.http.response;

import java.util.Date;

/**
 * One case of the community's case list answer.
 */
public class CaseListRecord {

    private String subject;
    private String id;
    private String caseNumber;
    private Date createdDate;
    private Date lastModifiedDate;
    private CaseListFeeds feeds;

    public String getSubject() {
        return subject;
    }

    public String getId() {
        return id;
    }

    public String getCaseNumber() {
        return caseNumber;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    public CaseListFeeds getFeeds() {
        return feeds;
    }
}
