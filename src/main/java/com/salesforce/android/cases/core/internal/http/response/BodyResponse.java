/*
 * Read-only pair of a comment's text and whether that text is rich text.
 */
package com.salesforce.android.cases.core.internal.http.response;

/**
 * The text of a comment.
 */
public class BodyResponse {

    private String text;
    private boolean isRichText;

    public String getText() {
        return text;
    }

    public boolean isRichText() {
        return isRichText;
    }
}
