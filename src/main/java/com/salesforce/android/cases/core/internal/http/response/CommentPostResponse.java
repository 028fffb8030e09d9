/*
 * Read-only record of a posted comment: who posted it, its body, ids, URLs, type and visibility.
 * Unlike the list records, both dates are plain strings that nothing here parses or checks.
 */
package com.salesforce.android.cases.core.internal.http.response;

/**
 * A comment posted on a case's feed. The dates are kept as the community writes them.
 */
public class CommentPostResponse {

    private ActorResponse actor;
    private BodyResponse body;
    /**
     * Unparsed: compare or sort these only after converting them, since nothing here does.
     */
    private String createdDate;
    private String id;
    private String modifiedDate;
    private String photoUrl;
    private String type;
    private String url;
    private String visibility;

    public ActorResponse getActor() {
        return actor;
    }

    public BodyResponse getBody() {
        return body;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getId() {
        return id;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getVisibility() {
        return visibility;
    }
}
