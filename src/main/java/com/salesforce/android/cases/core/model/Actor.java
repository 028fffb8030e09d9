/*
 * Read-only view of a feed actor: its names, company, title, type and photo, and whether it is
 * active and in this community.
 */
package com.salesforce.android.cases.core.model;

public interface Actor {
    String getCompanyName();

    String getDisplayName();

    String getFirstName();

    String getId();

    boolean isActive();

    boolean isInThisCommunity();

    String getLastName();

    Photo getPhoto();

    String getTitle();

    String getType();
}
