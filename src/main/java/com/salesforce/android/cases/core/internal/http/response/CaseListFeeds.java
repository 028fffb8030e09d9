/*
 * Wraps the list of a case's feed records. The order is kept as received; nothing here sorts it.
 */
package com.salesforce.android.cases.core.internal.http.response;

import java.util.Date;
import java.util.List;

/**
 * The feed records of a case in the community's case list answer, newest first.
 */
public class CaseListFeeds {

    /**
     * Null, not empty, when nothing was read into it.
     */
    private List<CaseListFeedRecord> records;

    public List<CaseListFeedRecord> getRecords() {
        return records;
    }

    /**
     * One feed entry: its body text, the id of who created it and when it was last modified.
     */
    public static class CaseListFeedRecord {
        private String body;
        private String createdById;
        private Date lastModifiedDate;

        public String getBody() {
            return body;
        }

        public String getCreatedById() {
            return createdById;
        }

        public Date getLastModifiedDate() {
            return lastModifiedDate;
        }
    }
}
