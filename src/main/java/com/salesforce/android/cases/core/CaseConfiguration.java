/*
 * Holds the community URL, the create-case action name and the app's callbacks, built through
 * Builder. The URL and action name are fixed in the Builder's constructor; callbacks are optional
 * and stay null unless callbacks() is called. build copies the builder's fields into a new
 * instance with final fields, so later calls on the builder don't change a configuration that was
 * already built.
 */
package com.salesforce.android.cases.core;

/**
 * Where the cases live (the community's URL), the create-case action that makes them, and the app's
 * callbacks.
 */
public class CaseConfiguration {

    private final String communityUrl;
    private final String createCaseActionName;
    private final CaseClientCallbacks callbacks;

    /**
     * Package-private, so code outside this package gets instances only through Builder.build.
     */
    CaseConfiguration(Builder builder) {
        communityUrl = builder.communityUrl;
        createCaseActionName = builder.createCaseActionName;
        callbacks = builder.callbacks;
    }

    public String getCommunityUrl() {
        return communityUrl;
    }

    public String getCreateCaseActionName() {
        return createCaseActionName;
    }

    public CaseClientCallbacks getCallbacks() {
        return callbacks;
    }

    public static class Builder {
        private final String communityUrl;
        private final String createCaseActionName;
        /**
         * Not final and may stay null, which getCallbacks then returns.
         */
        private CaseClientCallbacks callbacks;

        public Builder(String communityUrl, String createCaseActionName) {
            this.communityUrl = communityUrl;
            this.createCaseActionName = createCaseActionName;
        }

        public Builder callbacks(CaseClientCallbacks callbacks) {
            this.callbacks = callbacks;
            // Returns the same builder so the calls can be chained before build.
            return this;
        }

        public CaseConfiguration build() {
            return new CaseConfiguration(this);
        }
    }
}
