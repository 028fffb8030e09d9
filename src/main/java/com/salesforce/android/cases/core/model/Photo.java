/*
 * Read-only view of a photo: its version id and its URLs at several sizes and for email.
 */
package com.salesforce.android.cases.core.model;

public interface Photo {
    String getFullEmailPhotoUrl();

    String getLargePhotoUrl();

    String getPhotoVersionId();

    String getSmallPhotoUrl();

    String getStandardEmailPhotoUrl();

    String getUrl();
}
