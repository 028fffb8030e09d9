/*
 * An immutable request value that holds the name of the create-case action whose defaults are
 * wanted, kept exactly as given.
 */
package com.salesforce.android.cases.core.requests;

/** Asks for the default values of a create-case action. */
public class DefaultValuesRequest {
    private final String actionName;

    public DefaultValuesRequest(String actionName) {
        this.actionName = actionName;
    }

    public String getActionName() {
        return actionName;
    }
}
