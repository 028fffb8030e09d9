/*
 * An immutable request value that holds the site URL whose community id is wanted; the URL is kept
 * as given and read back unchanged.
 */
package com.salesforce.android.cases.core.requests;

/** Asks for the id of the community at a site URL. */
public class CommunityIdRequest {
    private final String communityUrl;

    public CommunityIdRequest(String communityUrl) {
        this.communityUrl = communityUrl;
    }

    public String getCommunityUrl() {
        return communityUrl;
    }
}
