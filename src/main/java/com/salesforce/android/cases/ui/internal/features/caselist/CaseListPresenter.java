/*
 * Loads cases on one background thread and applies every result on the main thread. start shows
 * the cached cases first and then checks them against the community. load fetches the cases,
 * stores them and shows them. visible applies the hidden and last-read state kept locally. The
 * presenter's own items list mirrors the rows so swipe and undo can find positions. dropView must
 * be called when the screen goes away, so late results land on a view that does nothing.
 */
package com.salesforce.android.cases.ui.internal.features.caselist;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.VisibleForTesting;

import com.salesforce.android.cases.R;
import com.salesforce.android.cases.core.internal.local.LocalRepository;
import com.salesforce.android.cases.core.internal.model.CaseListRecordModel;
import com.salesforce.android.cases.core.internal.util.DateUtils;
import com.salesforce.android.cases.core.model.CaseListRecord;
import com.salesforce.android.cases.core.requests.CaseListRequest;
import com.salesforce.android.cases.ui.CaseUI;
import com.salesforce.android.cases.ui.internal.features.caselist.viewmodel.CaseListItemViewModel;
import com.salesforce.android.cases.ui.internal.features.caselist.viewmodel.CaseListViewModel;
import com.salesforce.android.service.common.utilities.control.Async;

import org.example.community.SupportCommunityServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads the community's cases, keeps them with the local repository, and drives the case list view:
 * hidden cases are left out, and a case modified after it was last read (or never read) is unread.
 */
class CaseListPresenter implements CaseListContract.Presenter {

    /**
     * A single static thread runs every load in turn across all presenters, so a refresh never
     * runs at the same time as another load.
     */
    @VisibleForTesting
    static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

    private final Context context;
    private final LocalRepository repository;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    /**
     * Mirrors the rows on screen, in order. Swipe and undo rely on its indices, which match the
     * view only while both change together.
     */
    private final List<CaseListItemViewModel> items = new ArrayList<>();
    /**
     * Records where each swiped row stood so undo can put it back. Every full reload clears it,
     * after which undo does nothing.
     */
    private final Map<CaseListItemViewModel, Integer> removedPositions = new HashMap<>();
    /**
     * Not final, because dropView replaces it.
     */
    private CaseListContract.View view;

    CaseListPresenter(CaseListContract.View view, LocalRepository repository) {
        this.view = view;
        // Kept as the application context so string lookups and CaseUI calls do not depend on the
        // activity staying alive.
        this.context = view.getContext().getApplicationContext();
        this.repository = repository;
    }

    /**
     * Shows the cases kept from the last load, and offers a refresh when the community has newer
     * ones; with nothing kept, loads them from the community.
     */
    void start() {
        view.setTitle(context.getString(R.string.cases_case_list_title));
        view.showCreateCaseButton();
        BACKGROUND.execute(() -> {
            List<CaseListRecord> kept;
            try {
                // Any failure here is treated as "nothing cached", so the whole list is loaded
                // from the community with the full loading indicator.
                kept = await(repository.getCaseList(request()));
            } catch (Exception noCachedResults) {
                mainThread.post(() -> load(false));
                return;
            }
            try {
                List<CaseListItemViewModel> shown = visible(kept);
                mainThread.post(() -> show(shown));
                // The fresh copy is only compared, never stored or shown. If its newest
                // modification is later than the cached newest, a refresh is offered. For example,
                // a cached newest of 10:00 and a fetched newest of 10:05 shows the snackbar, and
                // equal times show nothing.
                if (newest(fetch()) > newest(kept)) {
                    mainThread.post(() -> view.showRefreshSnackbar());
                }
            } catch (Exception e) {
                // Failures reading local state or fetching land here. By then the cached rows may
                // already be on screen, in which case showError picks a snackbar.
                mainThread.post(() -> showError(e));
            }
        });
    }

    /**
     * Keeps a view that shows nothing in place of the view that went away.
     */
    void dropView() {
        view = new NullCaseListContractView();
    }

    @Override
    public void refresh() {
        load(true);
    }

    @Override
    public void caseListItemRemovedSnackbarUndoClicked(CaseListItemViewModel viewModel) {
        // remove returns null when the row was not swiped since the last reload, or its undo was
        // already used, so a second tap does nothing.
        Integer position = removedPositions.remove(viewModel);
        if (position == null) return;
        repository.setCaseHidden(viewModel.getId(), false);
        // The row goes back at its saved index: with rows A, B, C and B swiped from index 1, undo
        // puts B back between A and C.
        items.add(position, viewModel);
        // The swipe may have left the list empty, so the empty view is hidden before the row
        // returns.
        view.hideEmptyView();
        view.insertListItem(viewModel, position);
    }

    @Override
    public void genericErrorSnackbarRetryClicked() {
        load(true);
    }

    @Override
    public void networkErrorSnackbarRetryClicked() {
        load(true);
    }

    @Override
    public void createCaseButtonClicked() {
        // uiClient fails when CaseUI has no configuration, and that case shows the generic error
        // snackbar.
        CaseUI.with(context).uiClient()
                .onResult((async, client) -> client.launch(context))
                .onError((async, error) -> view.showGenericErrorSnackbar());
    }

    @Override
    public void handleBack() {
        // The view's own context is used because the stored one is the application context, which
        // cannot be finished; when the view's context is not an Activity, back does nothing.
        Context viewContext = view.getContext();
        if (viewContext instanceof Activity) {
            ((Activity) viewContext).finish();
        }
    }

    @Override
    public void caseListItemClicked(CaseListItemViewModel viewModel) {
        // The read time is stamped as now, so the case stays read until it is modified after this
        // moment.
        repository.setCaseLastReadDate(viewModel.getId(), new Date());
        viewModel.setUnread(false);
        view.updateListItem(viewModel);
    }

    @Override
    public void caseListItemSwiped(CaseListItemViewModel viewModel) {
        // A row that is no longer in the list is ignored, so swiping the same row twice has no
        // further effect.
        int position = items.indexOf(viewModel);
        if (position < 0) return;
        items.remove(position);
        removedPositions.put(viewModel, position);
        // Hidden status is written to the repository, so the case stays out of later loads until
        // undo clears it.
        repository.setCaseHidden(viewModel.getId(), true);
        view.removeListItem(viewModel);
        view.showListItemRemovedSnackbar(viewModel);
        if (items.isEmpty()) {
            view.showEmptyView();
        }
    }

    /**
     * A user refresh shows the refreshing indicator and a first load shows the loading indicator;
     * show and showError both hide whichever is up.
     */
    private void load(boolean refreshing) {
        if (refreshing) {
            view.showRefreshingIndicator();
        } else {
            view.showLoadingIndicator();
        }
        BACKGROUND.execute(() -> {
            try {
                List<CaseListRecord> records = fetch();
                // The fresh records are stored before they are shown, so the next start can show
                // them from the cache.
                await(repository.setCaseList(request(), records));
                List<CaseListItemViewModel> shown = visible(records);
                mainThread.post(() -> show(shown));
            } catch (Exception e) {
                mainThread.post(() -> showError(e));
            }
        });
    }

    /**
     * Replaces every row. removedPositions is cleared because its indices no longer point into
     * this list.
     */
    private void show(List<CaseListItemViewModel> shown) {
        hideIndicators();
        items.clear();
        items.addAll(shown);
        removedPositions.clear();
        if (shown.isEmpty()) {
            view.showEmptyView();
        } else {
            view.hideEmptyView();
            // A copy is handed to the view, so later changes to items do not alter the view
            // model's list.
            view.showCaseList(new CaseListViewModel(new ArrayList<>(shown)));
        }
    }

    private void showError(Exception error) {
        hideIndicators();
        boolean empty = view.isCaseListEmpty();
        // An IOException, as thrown by the community call, counts as a network error. Anything
        // else, including Gson's runtime parse errors, counts as generic.
        if (error instanceof IOException) {
            if (empty) view.showNetworkErrorView(); else view.showNetworkErrorSnackbar();
        } else {
            if (empty) view.showGenericErrorView(); else view.showGenericErrorSnackbar();
        }
    }

    private void hideIndicators() {
        view.hideLoadingIndicator();
        view.hideRefreshingIndicator();
    }

    private String communityUrl() {
        return CaseUI.with(context).getConfiguration().getCaseConfiguration().getCommunityUrl();
    }

    private CaseListRequest request() {
        return new CaseListRequest(communityUrl());
    }

    /**
     * Blocks on the network, so it runs only on BACKGROUND. It parses the community's JSON array
     * with the shared Gson and converts each element into the model type, keeping the server's
     * order.
     */
    private List<CaseListRecord> fetch() throws IOException {
        com.salesforce.android.cases.core.internal.http.response.CaseListRecord[] answer = DateUtils.GSON.fromJson(
                SupportCommunityServer.listCases(communityUrl()),
                com.salesforce.android.cases.core.internal.http.response.CaseListRecord[].class);
        List<CaseListRecord> records = new ArrayList<>();
        for (com.salesforce.android.cases.core.internal.http.response.CaseListRecord record : answer) {
            records.add(CaseListRecordModel.fromHttpModel(record));
        }
        return records;
    }

    /**
     * Reads the hidden and last-read maps, marks each record, and keeps only the records that are
     * not hidden. A case is unread when it was never read or was modified after its last read. For
     * example, read at 10:00 and modified at 10:05 is unread; modified at 09:55 is read. A record
     * with no modified date counts as read once it has a read date.
     */
    private List<CaseListItemViewModel> visible(List<CaseListRecord> records) throws Exception {
        Map<String, Boolean> hidden = await(repository.getCaseHiddenStatus());
        Map<String, Date> lastRead = await(repository.getCaseLastReadDates());
        List<CaseListItemViewModel> shown = new ArrayList<>();
        for (CaseListRecord record : records) {
            Date read = lastRead.get(record.getId());
            // Boolean.TRUE.equals treats a missing entry as not hidden.
            record.setHidden(Boolean.TRUE.equals(hidden.get(record.getId())));
            record.setUnread(read == null
                    || (record.getLastModifiedDate() != null && record.getLastModifiedDate().after(read)));
            if (!record.isHidden()) {
                shown.add(new CaseListItemViewModel(record));
            }
        }
        return shown;
    }

    /**
     * Returns the newest modification time in milliseconds. It is 0 for an empty list or when no
     * record has a date, so an empty cache compares as older than any fetch that has a dated case.
     */
    private static long newest(List<CaseListRecord> records) {
        long newest = 0;
        for (CaseListRecord record : records) {
            if (record.getLastModifiedDate() != null) {
                newest = Math.max(newest, record.getLastModifiedDate().getTime());
            }
        }
        return newest;
    }

    /**
     * Waits, on the background thread, for the repository's answer.
     */
    private static <T> T await(Async<T> async) throws Exception {
        // Blocks the calling thread, so this must not run on the main thread. The latch opens on
        // the first of result, error or completion. An error is rethrown, wrapped when it is not
        // an Exception; otherwise the result is returned, which is null if completion came with no
        // result.
        CountDownLatch done = new CountDownLatch(1);
        Object[] outcome = new Object[2];
        async.onResult((a, result) -> {
            outcome[0] = result;
            done.countDown();
        }).onError((a, error) -> {
            outcome[1] = error;
            done.countDown();
        }).onComplete(a -> done.countDown());
        done.await();
        if (outcome[1] != null) {
            throw outcome[1] instanceof Exception ? (Exception) outcome[1] : new Exception((Throwable) outcome[1]);
        }
        @SuppressWarnings("unchecked") T result = (T) outcome[0];
        return result;
    }
}
