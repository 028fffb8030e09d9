package com.salesforce.android.cases.core.model;

/** A case's details, kept whole by the local cache. */
public interface CaseDetailRecord {
}
