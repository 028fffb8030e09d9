/*
 * Holds one feed entry of a case list item as an immutable value: its body text, creator id and
 * last-modified date, copied from the HTTP response record by fromHttpResponse. Equality and
 * hashing cover all three fields, so two entries built from identical responses compare equal.
 */
package com.salesforce.android.cases.core.internal.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.salesforce.android.cases.core.internal.http.response.CaseListFeeds;
import com.salesforce.android.cases.core.model.CaseListFeedRecord;

import java.util.Date;

public class CaseListFeedRecordModel implements CaseListFeedRecord {

    private String body;
    private String createdById;
    private Date lastModifiedDate;

    public CaseListFeedRecordModel(String body, String createdById, Date lastModifiedDate) {
        this.body = body;
        this.createdById = createdById;
        this.lastModifiedDate = lastModifiedDate;
    }

    @Nullable
    @Override
    public String getBody() {
        return body;
    }

    @Nullable
    @Override
    public String getCreatedById() {
        return createdById;
    }

    @Nullable
    @Override
    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    /**
     * Requires the exact same runtime class, so a subclass instance never equals this one; each
     * field is compared null-safely, with two nulls counting as a match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CaseListFeedRecordModel that = (CaseListFeedRecordModel) o;

        if (body != null ? !body.equals(that.body) : that.body != null) return false;
        if (createdById != null ? !createdById.equals(that.createdById) : that.createdById != null)
            return false;
        return lastModifiedDate != null ? lastModifiedDate.equals(that.lastModifiedDate) : that.lastModifiedDate == null;

    }

    @Override
    public int hashCode() {
        // Combines the three field hashes with the multiplier 31 and uses 0 for a null field,
        // which keeps it consistent with equals.
        int result = body != null ? body.hashCode() : 0;
        result = 31 * result + (createdById != null ? createdById.hashCode() : 0);
        result = 31 * result + (lastModifiedDate != null ? lastModifiedDate.hashCode() : 0);
        return result;
    }

    /**
     * The argument must not be null; its three getters are read once and their values stored
     * unchanged.
     */
    public static CaseListFeedRecordModel fromHttpResponse(@NonNull CaseListFeeds.CaseListFeedRecord caseListFeedRecord) {
        return new CaseListFeedRecordModel(caseListFeedRecord.getBody(),
                caseListFeedRecord.getCreatedById(),
                caseListFeedRecord.getLastModifiedDate());
    }
}
