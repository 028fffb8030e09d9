/*
 * Wraps a CaseConfiguration so the UI layer reads the community URL, action name and callbacks
 * through one object. create is the only way to build it, and the wrapped value never changes.
 */
package com.salesforce.android.cases.ui;

import com.salesforce.android.cases.core.CaseConfiguration;

/**
 * The configuration of the case UI, made from the case configuration.
 */
public class CaseUIConfiguration {

    private final CaseConfiguration caseConfiguration;

    private CaseUIConfiguration(CaseConfiguration caseConfiguration) {
        this.caseConfiguration = caseConfiguration;
    }

    public static CaseUIConfiguration create(CaseConfiguration caseConfiguration) {
        return new CaseUIConfiguration(caseConfiguration);
    }

    public CaseConfiguration getCaseConfiguration() {
        return caseConfiguration;
    }
}
