/*
 * Read-only model of one list view that holds its id, label and developer name, which
 * fromHttpResponse copies from an HTTP list-view entry.
 */
package com.salesforce.android.cases.core.internal.model;

import android.support.annotation.NonNull;

import com.salesforce.android.cases.core.internal.http.response.ListViewsResponse;
import com.salesforce.android.cases.core.model.ListView;

public class ListViewModel implements ListView {

    private String developerName;
    private String id;
    private String label;

    /**
     * Takes id, label and developerName in that order, which differs from the field declaration
     * order; fromHttpResponse passes them in this order.
     */
    ListViewModel(String id, String label, String developerName) {
        this.developerName = developerName;
        this.id = id;
        this.label = label;
    }

    @NonNull
    @Override
    public String getDeveloperName() {
        return developerName;
    }

    @NonNull
    @Override
    public String getId() {
        return id;
    }

    @NonNull
    @Override
    public String getLabel() {
        return label;
    }

    /**
     * No null check is made, so a null entry fails when its getters are called.
     */
    public static ListViewModel fromHttpResponse(ListViewsResponse.ListView response) {
        return new ListViewModel(response.getId(), response.getLabel(), response.getDeveloperName());
    }
}
