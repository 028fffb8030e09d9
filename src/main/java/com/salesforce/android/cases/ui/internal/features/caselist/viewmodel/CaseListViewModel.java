/*
 * Holds the row list it is given without copying it. The presenter passes in a fresh copy, so its
 * later changes do not reach this object.
 */
package com.salesforce.android.cases.ui.internal.features.caselist.viewmodel;

import java.util.List;

/**
 * The rows of the case list, in the order shown.
 */
public class CaseListViewModel {

    private final List<CaseListItemViewModel> items;

    public CaseListViewModel(List<CaseListItemViewModel> items) {
        this.items = items;
    }

    public List<CaseListItemViewModel> getItems() {
        return items;
    }
}
