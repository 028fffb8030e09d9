/*
 * Represents one case in a case list, built either from explicit values or from the HTTP case
 * record through fromHttpModel. When built from HTTP, the first feed record is taken as the newest
 * entry, and its date overrides the case's own last-modified date. The unread and hidden flags are
 * the only state that can change after construction, through their setters, and both take part in
 * equals and hashCode.
 */
package com.salesforce.android.cases.core.internal.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.salesforce.android.cases.core.model.CaseListFeedRecord;
import com.salesforce.android.cases.core.model.CaseListRecord;

import java.util.Date;

public class CaseListRecordModel implements CaseListRecord {

    private String subject;
    private String id;
    private String caseNumber;
    private Date createdDate;
    private Date lastModifiedDate;
    private boolean unread;
    private boolean hidden;
    /**
     * Null when the HTTP case has no feed entries, or when the public constructor is given null.
     */
    private CaseListFeedRecord latestFeedRecord;

    public CaseListRecordModel(String subject, String id, String caseNumber, Date createdDate,
                               Date lastModifiedDate, boolean unread, boolean hidden, CaseListFeedRecord latestFeedRecord) {
        this.subject = subject;
        this.id = id;
        this.caseNumber = caseNumber;
        this.createdDate = createdDate;
        this.lastModifiedDate = lastModifiedDate;
        this.unread = unread;
        this.hidden = hidden;
        this.latestFeedRecord = latestFeedRecord;
    }

    /**
     * Throws IllegalArgumentException on null input before any field is read. This constructor
     * does not set unread and hidden from the source, so both start as false until a setter
     * changes them.
     */
    CaseListRecordModel(com.salesforce.android.cases.core.internal.http.response.CaseListRecord source) {
        if (source == null)
            throw new IllegalArgumentException("CaseListResponse.CaseListRecord cannot be null");

        this.subject = source.getSubject();
        this.id = source.getId();
        this.caseNumber = source.getCaseNumber();
        this.createdDate = source.getCreatedDate();
        // Only the record at index 0 is converted and the rest of the feed list is ignored; an
        // absent feeds object or an empty list leaves latestFeedRecord null.
        if (source.getFeeds() != null && source.getFeeds().getRecords().size() > 0) {
            this.latestFeedRecord = CaseListFeedRecordModel.fromHttpResponse(source.getFeeds().getRecords().get(0));
        }
        // The feed entry's date wins when it exists: a first feed record dated D1 on a case dated
        // D2 gives D1, while a missing feed record or one with a null date falls back to D2.
        if (latestFeedRecord != null && latestFeedRecord.getLastModifiedDate() != null) {
            this.lastModifiedDate = latestFeedRecord.getLastModifiedDate();
        } else {
            this.lastModifiedDate = source.getLastModifiedDate();
        }
    }

    /**
     * Delegates to the constructor, whose null check still throws at runtime, because the
     * annotation alone does not enforce anything.
     */
    public static CaseListRecordModel fromHttpModel(@NonNull com.salesforce.android.cases.core.internal.http.response.CaseListRecord source) {
        return new CaseListRecordModel(source);
    }

    @Nullable
    public String getSubject() {
        return subject;
    }

    @Nullable
    public String getId() {
        return id;
    }

    @Nullable
    public String getCaseNumber() {
        return caseNumber;
    }

    @Nullable
    public Date getCreatedDate() {
        return createdDate;
    }

    @Nullable
    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    public boolean isUnread() {
        return unread;
    }

    /**
     * Because unread counts in equals and hashCode, changing it changes the hash; a model stored
     * as a key in a hash-based collection has to be removed before the change and added again
     * after it.
     */
    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public boolean isHidden() {
        return hidden;
    }

    /**
     * The same hashing rule as for setUnread applies to hidden.
     */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    @Nullable
    public CaseListFeedRecord getLatestFeedRecord() {
        return latestFeedRecord;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CaseListRecordModel that = (CaseListRecordModel) o;

        if (unread != that.unread) return false;
        if (hidden != that.hidden) return false;
        if (subject != null ? !subject.equals(that.subject) : that.subject != null) return false;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (caseNumber != null ? !caseNumber.equals(that.caseNumber) : that.caseNumber != null)
            return false;
        if (createdDate != null ? !createdDate.equals(that.createdDate) : that.createdDate != null)
            return false;
        if (lastModifiedDate != null ? !lastModifiedDate.equals(that.lastModifiedDate) : that.lastModifiedDate != null)
            return false;
        return latestFeedRecord != null ? latestFeedRecord.equals(that.latestFeedRecord) : that.latestFeedRecord == null;

    }

    @Override
    public int hashCode() {
        // Builds the hash from the same fields as equals, using 0 for a null reference and 1 or 0
        // for each flag.
        int result = subject != null ? subject.hashCode() : 0;
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (caseNumber != null ? caseNumber.hashCode() : 0);
        result = 31 * result + (createdDate != null ? createdDate.hashCode() : 0);
        result = 31 * result + (lastModifiedDate != null ? lastModifiedDate.hashCode() : 0);
        result = 31 * result + (unread ? 1 : 0);
        result = 31 * result + (hidden ? 1 : 0);
        result = 31 * result + (latestFeedRecord != null ? latestFeedRecord.hashCode() : 0);
        return result;
    }
}
