/*
 * Placeholder implementation of the case list view contract that accepts every call and ignores
 * it. Calls that return nothing do nothing, isCaseListEmpty always returns true, and getContext
 * always returns null. A caller can therefore hold this object in place of a real screen and keep
 * calling the contract safely.
 */
package com.salesforce.android.cases.ui.internal.features.caselist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.salesforce.android.cases.ui.internal.features.caselist.viewmodel.CaseListItemViewModel;
import com.salesforce.android.cases.ui.internal.features.caselist.viewmodel.CaseListViewModel;

class NullCaseListContractView implements CaseListContract.View {

    @Override
    public void showLoadingIndicator() {

    }

    @Override
    public void hideLoadingIndicator() {

    }

    @Override
    public void showRefreshingIndicator() {

    }

    @Override
    public void hideRefreshingIndicator() {

    }

    @Override
    public void showCreateCaseButton() {

    }

    @Override
    public void hideCreateCaseButton() {

    }

    @Override
    public void showCaseList(CaseListViewModel caseListViewModel) {

    }

    @Override
    public boolean isCaseListEmpty() {
        // Reports the list as empty, since no items are ever stored.
        return true;
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void hideEmptyView() {

    }

    @Override
    public void showGenericErrorView() {

    }

    @Override
    public void showGenericErrorSnackbar() {

    }

    @Override
    public void showNetworkErrorView() {

    }

    @Override
    public void showNetworkErrorSnackbar() {

    }

    @Override
    public void showRefreshSnackbar() {

    }

    @Override
    public void setPresenter(@NonNull CaseListContract.Presenter presenter) {

    }

    @Nullable
    @Override
    public Context getContext() {
        // Returns null, so callers that need a Context must check for null themselves.
        return null;
    }

    @Override
    public void updateListItem(CaseListItemViewModel viewModel) {

    }

    @Override
    public void removeListItem(CaseListItemViewModel viewModel) {

    }

    @Override
    public void insertListItem(CaseListItemViewModel viewModel, int position) {

    }

    @Override
    public void showListItemRemovedSnackbar(CaseListItemViewModel viewModel) {

    }

    @Override
    public void setTitle(String title) {

    }

}
