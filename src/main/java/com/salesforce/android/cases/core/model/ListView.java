/*
 * Read-only view of a list view: its developer name, id and label.
 */
package com.salesforce.android.cases.core.model;

public interface ListView {
    String getDeveloperName();

    String getId();

    String getLabel();
}
