/*
 * A listed case: its read-only id, subject, number and date, plus unread and hidden flags that the
 * case list sets after loading.
 */
package com.salesforce.android.cases.core.model;

import java.util.Date;

public interface CaseListRecord {
    String getSubject();

    String getId();

    String getCaseNumber();

    Date getLastModifiedDate();

    boolean isUnread();

    void setUnread(boolean unread);

    boolean isHidden();

    void setHidden(boolean hidden);
}
