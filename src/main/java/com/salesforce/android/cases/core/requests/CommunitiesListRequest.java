package com.salesforce.android.cases.core.requests;

/** Asks for the communities that the user belongs to. */
public class CommunitiesListRequest {
}
