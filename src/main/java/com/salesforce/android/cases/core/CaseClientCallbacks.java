package com.salesforce.android.cases.core;

import java.util.Map;

/**
 * Callbacks through which the app hands the case UI what it knows of the user.
 */
public interface CaseClientCallbacks {
    /**
     * The case fields, by field name, that a new case starts with.
     */
    Map<String, String> getCaseFields();
}
