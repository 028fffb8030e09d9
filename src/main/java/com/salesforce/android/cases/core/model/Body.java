/*
 * Read-only view of a post body: its text and whether that text is rich.
 */
package com.salesforce.android.cases.core.model;

public interface Body {
    boolean isRichText();

    String getText();
}
