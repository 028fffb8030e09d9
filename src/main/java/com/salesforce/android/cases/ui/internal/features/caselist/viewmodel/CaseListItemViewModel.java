/*
 * Wraps one CaseListRecord for a row and reads every value from it live. setUnread therefore
 * changes the record itself, and anyone holding that record sees the change. equals is not
 * overridden, so adapter and presenter lists find rows by identity.
 */
package com.salesforce.android.cases.ui.internal.features.caselist.viewmodel;

import com.salesforce.android.cases.core.model.CaseListRecord;

import java.util.Date;

/**
 * One row of the case list.
 */
public class CaseListItemViewModel {

    private final CaseListRecord record;

    public CaseListItemViewModel(CaseListRecord record) {
        this.record = record;
    }

    public String getId() {
        return record.getId();
    }

    public String getSubject() {
        return record.getSubject();
    }

    public String getCaseNumber() {
        return record.getCaseNumber();
    }

    public Date getLastModifiedDate() {
        return record.getLastModifiedDate();
    }

    public boolean isUnread() {
        return record.isUnread();
    }

    public void setUnread(boolean unread) {
        record.setUnread(unread);
    }
}
