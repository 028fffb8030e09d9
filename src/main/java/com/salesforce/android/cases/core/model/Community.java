/*
 * Read-only view of a community: its id and site URL.
 */
package com.salesforce.android.cases.core.model;

public interface Community {
    String getId();

    String getSiteUrl();
}
