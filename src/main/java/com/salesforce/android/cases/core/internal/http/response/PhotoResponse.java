/*
 * Read-only set of a user's photo URLs in several sizes, plus the photo's version id. Every field
 * stays null unless it is read in.
 */
package com.salesforce.android.cases.core.internal.http.response;

/**
 * The photo URLs of a user.
 */
public class PhotoResponse {

    private String fullEmailPhotoUrl;
    private String largePhotoUrl;
    private String photoVersionId;
    private String smallPhotoUrl;
    private String standardEmailPhotoUrl;
    private String url;

    public String getFullEmailPhotoUrl() {
        return fullEmailPhotoUrl;
    }

    public String getLargePhotoUrl() {
        return largePhotoUrl;
    }

    public String getPhotoVersionId() {
        return photoVersionId;
    }

    public String getSmallPhotoUrl() {
        return smallPhotoUrl;
    }

    public String getStandardEmailPhotoUrl() {
        return standardEmailPhotoUrl;
    }

    public String getUrl() {
        return url;
    }
}
