/*
 * Read-only view of a comment post: its actor and body, id, URLs, type, visibility, and created
 * and modified dates.
 */
package com.salesforce.android.cases.core.model;

import java.util.Date;

public interface CommentPost {
    Actor getActorModel();

    Body getBodyModel();

    Date getCreatedDate();

    String getId();

    Date getModifiedDate();

    String getPhotoUrl();

    String getType();

    String getUrl();

    String getVisibility();
}
