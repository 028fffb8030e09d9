/*
 * Checks that DatabaseLocalRepository's cache survives into a new instance. One repository stores
 * list view ids and labels, a describe, a community list, a community id, and a case's hidden flag
 * and last read date. A second repository reads each value back and confirms that unknown keys
 * give NoCachedResultsException. It then checks that clearCache empties case lists, labels,
 * communities and read dates. await yields either the value or the exception, as the instanceof
 * checks show.
 */
package com.salesforce.android.cases.core.internal.local;

import static com.salesforce.android.database.TestDatabase.await;
import static java.util.Collections.singletonList;
import static java.util.Collections.singletonMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.salesforce.android.cases.core.internal.model.CommunityModel;
import com.salesforce.android.cases.core.internal.model.ListViewDescribeModel;
import com.salesforce.android.cases.core.model.ListViewDescribe;
import com.salesforce.android.cases.core.requests.CaseListRequest;
import com.salesforce.android.cases.core.requests.CommunitiesListRequest;
import com.salesforce.android.cases.core.requests.CommunityIdRequest;
import com.salesforce.android.cases.core.requests.ListViewDescribeRequest;
import com.salesforce.android.cases.core.requests.ListViewRequest;
import com.salesforce.android.service.common.fetchsave.exceptions.NoCachedResultsException;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseLocalRepositoryTest {

    @Test
    public void keepsTheCacheForANewRepositoryUntilCleared() throws Exception {
        // Both repositories are built from the same application, which is what lets the second one
        // see the first one's data.
        DatabaseLocalRepository repository = new DatabaseLocalRepository(RuntimeEnvironment.getApplication());
        ListViewRequest open = new ListViewRequest("MyOpenCases");
        ListViewRequest closed = new ListViewRequest("MyClosedCases");
        ListViewDescribeRequest describe = new ListViewDescribeRequest("00B1");
        CommunityIdRequest help = new CommunityIdRequest("https://help.example.com");
        // A fixed instant, so the stored date can be compared for equality after the round trip.
        Date readDate = new Date(1700000000000L);
        // These writes are not awaited one by one; only the last one is.
        repository.storeListViewId(open, "00B1");
        repository.storeListViewLabel(open, "My Open Cases");
        repository.storeListViewId(closed, "00B2");
        repository.storeListViewLabel(closed, "My Closed Cases");
        repository.setListViewDescribe(describe, new ListViewDescribeModel("mine", "IsClosed = false"));
        repository.setCommunities(new CommunitiesListRequest(),
                singletonList(new CommunityModel("0DB1", "https://support.example.com")));
        repository.storeCommunityId(help, "0DB2");
        repository.setCaseHidden("5001", true);
        // Jobs run in order, so the last one done means all are.
        await(repository.setCaseLastReadDate("5001", readDate));

        DatabaseLocalRepository restarted = new DatabaseLocalRepository(RuntimeEnvironment.getApplication());
        assertEquals("00B1", await(restarted.getListViewId(open)));
        assertEquals("My Open Cases", await(restarted.getListViewLabel(open)));
        assertEquals("00B2", await(restarted.getListViewId(closed)));
        assertEquals("My Closed Cases", await(restarted.getListViewLabel(closed)));
        assertEquals("IsClosed = false", ((ListViewDescribe) await(restarted.getListViewDescribe(describe))).getFilterCondition());
        // Two, so the entry from storeCommunityId counts among the communities, next to the one
        // from setCommunities.
        assertEquals(2, ((List<?>) await(restarted.getCommunities())).size());
        assertEquals("0DB2", await(restarted.getCommunityId(help)));
        assertEquals(singletonMap("5001", true), await(restarted.getCaseHiddenStatus()));
        assertEquals(singletonMap("5001", readDate), await(restarted.getCaseLastReadDates()));
        // A miss comes back as the exception in the awaited value; await does not throw it.
        assertTrue(await(restarted.getListViewId(new ListViewRequest("Unknown"))) instanceof NoCachedResultsException);
        assertTrue(await(restarted.getCommunityId(new CommunityIdRequest("https://unknown.example.com")))
                instanceof NoCachedResultsException);
        CaseListRequest cases = new CaseListRequest("MyOpenCases");
        // Not awaited; the read that follows is queued behind it, so it sees the empty list.
        restarted.setCaseList(cases, Collections.emptyList());
        assertEquals(Collections.emptyList(), await(restarted.getCaseList(cases)));

        // Also not awaited; the reads below run after the clear in queue order.
        restarted.clearCache();
        assertTrue(await(restarted.getCaseList(cases)) instanceof NoCachedResultsException);
        assertTrue(await(restarted.getListViewLabel(open)) instanceof NoCachedResultsException);
        // After clearing, communities come back as an empty list, not as NoCachedResultsException
        // as case lists and labels do.
        assertTrue(((List<?>) await(restarted.getCommunities())).isEmpty());
        assertEquals(Collections.emptyMap(), await(restarted.getCaseLastReadDates()));
    }
}
