/*
 * Builds the case list view and wires it and the presenter to each other, then starts loading. The
 * view gets its presenter before start runs, so the first results can already be acted on.
 */
package com.salesforce.android.cases.ui.internal.features.caselist;

import android.app.Activity;
import android.os.Bundle;

import com.salesforce.android.cases.ui.CaseUI;

/**
 * The case list screen: a CaseListView run by its presenter.
 */
public class CaseListActivity extends Activity {

    private CaseListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CaseListView view = new CaseListView(this);
        setContentView(view);
        presenter = new CaseListPresenter(view, CaseUI.with(this).getLocalRepository());
        view.setPresenter(presenter);
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        // A do-nothing view is swapped in, so results that background work posts after destruction
        // never touch this screen.
        presenter.dropView();
        super.onDestroy();
    }
}
