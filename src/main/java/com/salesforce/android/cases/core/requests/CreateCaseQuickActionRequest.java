/*
 * An immutable request value that holds the name of the create-case action whose layout is wanted,
 * kept exactly as given.
 */
package com.salesforce.android.cases.core.requests;

/** Asks for the layout of a create-case action. */
public class CreateCaseQuickActionRequest {
    private final String actionName;

    public CreateCaseQuickActionRequest(String actionName) {
        this.actionName = actionName;
    }

    public String getActionName() {
        return actionName;
    }
}
