/*
 * Turns the configured create-case action name into an intent that opens CreateCaseActivity;
 * CaseUI.uiClient builds it around the stored configuration.
 */
package com.salesforce.android.cases.ui;

import android.content.Context;
import android.content.Intent;

import com.salesforce.android.cases.ui.internal.features.createcase.CreateCaseActivity;

/**
 * Opens the case screens for one configuration.
 */
public class CaseUIClient {

    private final CaseUIConfiguration configuration;

    CaseUIClient(CaseUIConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * Starts the form of the configured create-case action.
     */
    public void launch(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets the launch work from a context that is not an Activity, such
        // as the application context the case list presenter passes in.
        Intent intent = new Intent(context, CreateCaseActivity.class)
                .putExtra(CreateCaseActivity.EXTRA_ACTION_NAME,
                        configuration.getCaseConfiguration().getCreateCaseActionName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
