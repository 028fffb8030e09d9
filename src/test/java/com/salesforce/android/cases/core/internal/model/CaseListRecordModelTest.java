/*
 * Parses two case records with the shared Gson. A record with feed entries takes its last-modified
 * date and latest feed record from the feed. A record without feeds keeps its own date and has no
 * latest feed record.
 */
package com.salesforce.android.cases.core.internal.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.salesforce.android.cases.core.internal.http.response.CaseListRecord;
import com.salesforce.android.cases.core.internal.util.DateUtils;

import org.junit.Test;

import java.util.Date;

public class CaseListRecordModelTest {

    @Test
    public void takesLatestFeedRecordAndItsDateOrFallsBackToCaseDate() {
        // Gson's fromJson reads leniently, so the single-quoted JSON parses.
        CaseListRecord[] records = DateUtils.GSON.fromJson("["
                + "{'id':'1','lastModifiedDate':'2026-03-21T09:00:00.000+0000','feeds':{'records':"
                + "[{'body':'Hi','createdById':'u1','lastModifiedDate':'2026-03-21T12:30:00.000+0200'}]}},"
                + "{'id':'2','lastModifiedDate':'2026-03-21T09:00:00.000+0000'}]", CaseListRecord[].class);

        CaseListRecordModel withFeed = CaseListRecordModel.fromHttpModel(records[0]);
        CaseListRecordModel withoutFeed = CaseListRecordModel.fromHttpModel(records[1]);

        // 12:30 at +0200 is 10:30 UTC, 90 minutes after the case's own 09:00 UTC, so the feed's
        // date is taken.
        assertEquals(new Date(1774089000000L), withFeed.getLastModifiedDate());
        assertEquals(new CaseListFeedRecordModel("Hi", "u1", new Date(1774089000000L)),
                withFeed.getLatestFeedRecord());
        // With no feeds, the case's own 09:00 UTC date is kept: 5,400,000 ms before the value
        // above.
        assertEquals(new Date(1774083600000L), withoutFeed.getLastModifiedDate());
        assertNull(withoutFeed.getLatestFeedRecord());
    }
}
