/*
 * Holds a community's id and site URL exactly as the constructor receives them. Both fields are
 * final, so the Community getters always return those same values.
 */
package com.salesforce.android.cases.core.internal.model;

import com.salesforce.android.cases.core.model.Community;

/**
 * A community: its id and the URL of its site.
 */
public class CommunityModel implements Community {

    private final String id;
    private final String siteUrl;

    public CommunityModel(String id, String siteUrl) {
        this.id = id;
        this.siteUrl = siteUrl;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getSiteUrl() {
        return siteUrl;
    }
}
