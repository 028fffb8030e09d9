/*
 * Declares asynchronous reads and writes for case details, feeds, case lists, list view data, case
 * layout data, default values, communities, and per-case hidden flags and last read dates. Each
 * getter hands back an Async of its value and each setter an Async<Void>. Most reads take the same
 * request type as the matching write, such as CaseDetailRequest for both getCaseDetail and
 * setCaseDetail, so the request identifies the stored entry. Hidden flags and read dates are set
 * per case id string instead of through a request.
 */
package com.salesforce.android.cases.core.internal.local;

import android.support.annotation.NonNull;

import com.salesforce.android.cases.core.model.CaseDetailRecord;
import com.salesforce.android.cases.core.model.CaseFeed;
import com.salesforce.android.cases.core.model.CaseLayoutData;
import com.salesforce.android.cases.core.model.CaseListRecord;
import com.salesforce.android.cases.core.model.Community;
import com.salesforce.android.cases.core.model.DefaultValues;
import com.salesforce.android.cases.core.model.ListViewDescribe;
import com.salesforce.android.cases.core.requests.CaseDetailRequest;
import com.salesforce.android.cases.core.requests.CaseFeedRequest;
import com.salesforce.android.cases.core.requests.CaseListRequest;
import com.salesforce.android.cases.core.requests.CommunitiesListRequest;
import com.salesforce.android.cases.core.requests.CommunityIdRequest;
import com.salesforce.android.cases.core.requests.CreateCaseQuickActionRequest;
import com.salesforce.android.cases.core.requests.DefaultValuesRequest;
import com.salesforce.android.cases.core.requests.ListViewDescribeRequest;
import com.salesforce.android.cases.core.requests.ListViewRequest;
import com.salesforce.android.service.common.utilities.control.Async;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface LocalRepository {
    Async<CaseDetailRecord> getCaseDetail(CaseDetailRequest request);

    Async<CaseFeed> getCaseFeed(CaseFeedRequest request);

    Async<List<CaseListRecord>> getCaseList(CaseListRequest request);

    Async<ListViewDescribe> getListViewDescribe(ListViewDescribeRequest request);

    Async<String> getListViewId(ListViewRequest request);

    /**
     * Takes the same ListViewRequest type as getListViewId, so one request can look up both the id
     * and the label of a list view.
     */
    Async<String> getListViewLabel(ListViewRequest requestConfig);

    Async<CaseLayoutData> getCaseLayoutData(CreateCaseQuickActionRequest request);

    Async<DefaultValues> getDefaultValues(DefaultValuesRequest request);

    Async<Void> setCaseDetail(CaseDetailRequest request, CaseDetailRecord caseDetailRecord);

    Async<Void> setCaseFeed(CaseFeedRequest request, CaseFeed caseFeed);

    Async<Void> setCaseList(CaseListRequest request, List<CaseListRecord> caseListRecords);

    Async<Void> setListViewDescribe(ListViewDescribeRequest request, ListViewDescribe describe);

    Async<Void> storeListViewId(ListViewRequest request, @NonNull String entityId);

    Async<Void> storeListViewLabel(ListViewRequest request, @NonNull String label);

    Async<Void> setCaseLayoutData(CreateCaseQuickActionRequest request, CaseLayoutData caseLayoutData);

    Async<Void> setDefaultValues(DefaultValuesRequest request, DefaultValues caseLayoutData);

    /**
     * Takes no request, while setCommunities takes a CommunitiesListRequest.
     */
    Async<List<Community>> getCommunities();

    Async<String> getCommunityId(CommunityIdRequest request);

    Async<Void> setCommunities(CommunitiesListRequest request, List<Community> communities);

    Async<Void> storeCommunityId(CommunityIdRequest request, @NonNull String currentCommunityId);

    /**
     * Pairs with setCaseLastReadDate, which takes a case id and a date.
     */
    Async<Map<String, Date>> getCaseLastReadDates();

    /**
     * Pairs with setCaseHidden, which takes a case id and a boolean flag.
     */
    Async<Map<String, Boolean>> getCaseHiddenStatus();

    Async<Void> setCaseHidden(@NonNull String caseId, boolean hidden);

    Async<Void> setCaseLastReadDate(@NonNull String caseId, @NonNull Date caseLastReadDate);

    /**
     * The only member that returns no Async, so callers get nothing to wait on for its completion.
     */
    void clearCache();
}
