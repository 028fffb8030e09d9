/*
 * Read-only view of a case-list feed entry: its body, author id and last-modified date.
 */
package com.salesforce.android.cases.core.model;

import java.util.Date;

public interface CaseListFeedRecord {
    String getBody();

    String getCreatedById();

    Date getLastModifiedDate();
}
