package com.salesforce.android.cases.core.model;

/** The create-case action's layout, kept whole by the local cache. */
public interface CaseLayoutData {
}
