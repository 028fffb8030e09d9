package com.salesforce.android.cases.ui.internal.features.createcase;

import android.app.Activity;

/** SKELETON: the case form, to be written. */
public class CreateCaseActivity extends Activity {
    public static final String EXTRA_ACTION_NAME = "com.salesforce.android.cases.ACTION_NAME";
}
