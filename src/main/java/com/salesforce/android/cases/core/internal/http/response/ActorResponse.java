/*
 * Carries a comment author's identity, names, company, photo and two flags as read fields. Nothing
 * here assigns them: there are no setters or constructor, so each reference stays null and each
 * flag false until a reflective reader fills them.
 */
package com.salesforce.android.cases.core.internal.http.response;

/**
 * The user who posted a comment.
 */
public class ActorResponse {

    private String id;
    private String firstName;
    private String lastName;
    private String displayName;
    private String title;
    private String companyName;
    /**
     * Nested object of photo URLs; null when the answer has none.
     */
    private PhotoResponse photo;
    private String type;
    private boolean isActive;
    private boolean isInThisCommunity;

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getTitle() {
        return title;
    }

    public String getCompanyName() {
        return companyName;
    }

    public PhotoResponse getPhoto() {
        return photo;
    }

    public String getType() {
        return type;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isInThisCommunity() {
        return isInThisCommunity;
    }
}
