package com.salesforce.android.cases.core.model;

/** A case's feed, kept whole by the local cache. */
public interface CaseFeed {
}
