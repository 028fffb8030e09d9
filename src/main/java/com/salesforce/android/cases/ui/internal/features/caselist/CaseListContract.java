/*
 * Splits the case list screen into a passive View and a Presenter. The View only shows loading and
 * refreshing indicators, the list, empty and error states, and snackbars. The Presenter receives
 * taps, swipes, retries, undo and back, and decides what the View shows next. Results from
 * background work reach the View through the presenter posting to the main thread.
 */
package com.salesforce.android.cases.ui.internal.features.caselist;

import android.content.Context;

import com.salesforce.android.cases.ui.internal.features.caselist.viewmodel.CaseListItemViewModel;
import com.salesforce.android.cases.ui.internal.features.caselist.viewmodel.CaseListViewModel;

/**
 * What the case list screen shows, and what the user does on it.
 */
interface CaseListContract {

    interface View {
        void showLoadingIndicator();

        void hideLoadingIndicator();

        void showRefreshingIndicator();

        void hideRefreshingIndicator();

        void showCreateCaseButton();

        void hideCreateCaseButton();

        void showCaseList(CaseListViewModel caseListViewModel);

        /**
         * The presenter uses this to choose a full-screen error when no rows are showing and a
         * snackbar when rows are already visible.
         */
        boolean isCaseListEmpty();

        void showEmptyView();

        void hideEmptyView();

        void showGenericErrorView();

        void showGenericErrorSnackbar();

        void showNetworkErrorView();

        void showNetworkErrorSnackbar();

        void showRefreshSnackbar();

        void setPresenter(Presenter presenter);

        Context getContext();

        void updateListItem(CaseListItemViewModel viewModel);

        void removeListItem(CaseListItemViewModel viewModel);

        void insertListItem(CaseListItemViewModel viewModel, int position);

        void showListItemRemovedSnackbar(CaseListItemViewModel viewModel);

        void setTitle(String title);
    }

    interface Presenter {
        void refresh();

        void caseListItemRemovedSnackbarUndoClicked(CaseListItemViewModel viewModel);

        void genericErrorSnackbarRetryClicked();

        void networkErrorSnackbarRetryClicked();

        void createCaseButtonClicked();

        void handleBack();

        void caseListItemClicked(CaseListItemViewModel viewModel);

        void caseListItemSwiped(CaseListItemViewModel viewModel);
    }
}
