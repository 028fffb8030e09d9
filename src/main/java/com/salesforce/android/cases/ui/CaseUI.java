/*
 * A process-wide holder tied to the application context. with returns the single instance.
 * configure stores the configuration that uiClient, the case list presenter and the create-case
 * screen read later. getLocalRepository builds the cache on first use. Call configure before
 * uiClient is used or a screen opens, because both read the configuration directly.
 */
package com.salesforce.android.cases.ui;

import android.content.Context;

import com.salesforce.android.cases.core.internal.local.DatabaseLocalRepository;
import com.salesforce.android.cases.core.internal.local.LocalRepository;
import com.salesforce.android.service.common.utilities.control.Async;
import com.salesforce.android.service.common.utilities.control.BasicAsync;

/**
 * The one case UI of the application: it keeps the configuration and the local cache, and gives
 * clients for the configuration.
 */
public class CaseUI {

    private static CaseUI instance;

    private final Context context;
    private CaseUIConfiguration configuration;
    /**
     * Stays null until getLocalRepository first runs.
     */
    private LocalRepository localRepository;

    private CaseUI(Context context) {
        this.context = context;
    }

    public static synchronized CaseUI with(Context context) {
        // The instance is bound to one application context. If a different one arrives, a new
        // instance replaces the old one, and the old configuration and repository are dropped with
        // it.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new CaseUI(context.getApplicationContext());
        }
        return instance;
    }

    public CaseUI configure(CaseUIConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public CaseUIConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * The local cache of the case screens, made on first use.
     */
    public synchronized LocalRepository getLocalRepository() {
        // The method is synchronized, so two threads that ask at the same time share one
        // DatabaseLocalRepository instead of building two.
        if (localRepository == null) {
            localRepository = new DatabaseLocalRepository(context);
        }
        return localRepository;
    }

    /**
     * Completes with a client for the configuration, or fails when nothing was configured.
     */
    public Async<CaseUIClient> uiClient() {
        if (configuration == null) {
            return BasicAsync.error(new IllegalStateException("CaseUI is not configured"));
        }
        return BasicAsync.immediate(new CaseUIClient(configuration));
    }
}
