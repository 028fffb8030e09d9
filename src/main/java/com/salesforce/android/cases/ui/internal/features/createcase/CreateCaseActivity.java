/*
 * Builds a form with one label and one text field per case field from the configuration's
 * callbacks, ordered by field name, each field prefilled with its given value. Submit collects the
 * current texts in that same order into a create-case record and serialises it with the shared
 * Gson. It then sends the record to the community on a new thread and shows the created id or the
 * errors. CaseUI must be configured before this screen opens, because onCreate reads the
 * configuration at once.
 */
package com.salesforce.android.cases.ui.internal.features.createcase;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.salesforce.android.cases.R;
import com.salesforce.android.cases.core.CaseConfiguration;
import com.salesforce.android.cases.core.internal.http.response.CreateCaseRecordResponse;
import com.salesforce.android.cases.core.internal.model.CreateCaseRecordModel;
import com.salesforce.android.cases.core.internal.model.CreateCaseRecordResultModel;
import com.salesforce.android.cases.core.internal.util.DateUtils;
import com.salesforce.android.cases.ui.CaseUI;

import org.example.community.SupportCommunityServer;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The form of a create-case action: each case field that the app's callbacks give, prefilled and
 * editable. Submit sends them to the support community and shows the new case's id, or the errors.
 */
public class CreateCaseActivity extends Activity {

    public static final String EXTRA_ACTION_NAME = "com.salesforce.android.cases.ACTION_NAME";

    /**
     * Insertion-ordered, so fields are submitted in the order the form shows them.
     */
    private final Map<String, EditText> fieldViews = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.case_create_activity);

        final CaseConfiguration configuration = CaseUI.with(this).getConfiguration().getCaseConfiguration();
        // The action name from the launching intent serves both as the title and as the action
        // named in the create request.
        final String actionName = getIntent().getStringExtra(EXTRA_ACTION_NAME);
        ((TextView) findViewById(R.id.case_create_title)).setText(actionName);

        ViewGroup fields = findViewById(R.id.case_create_fields);
        // Copying into a TreeMap sorts the fields by name, so the form's order does not depend on
        // the order of the callbacks' map.
        for (Map.Entry<String, String> field : new TreeMap<>(configuration.getCallbacks().getCaseFields()).entrySet()) {
            TextView label = new TextView(this);
            label.setText(field.getKey());
            fields.addView(label);
            EditText value = new EditText(this);
            value.setText(field.getValue());
            fields.addView(value);
            fieldViews.put(field.getKey(), value);
        }

        findViewById(R.id.case_create_submit).setOnClickListener(
                view -> submit(configuration.getCommunityUrl(), actionName));
    }

    private void submit(final String communityUrl, final String actionName) {
        CreateCaseRecordModel.Builder record = new CreateCaseRecordModel.Builder();
        for (Map.Entry<String, EditText> field : fieldViews.entrySet()) {
            record.addValue(field.getKey(), field.getValue().getText().toString());
        }
        final String json = DateUtils.GSON.toJson(record.build());
        final TextView result = findViewById(R.id.case_create_result);
        // The button is disabled while the request runs so a second tap cannot send the case
        // twice; it is enabled again once the answer is shown.
        findViewById(R.id.case_create_submit).setEnabled(false);

        // The community is reached off the main thread; the answer is shown on it.
        new Thread(() -> {
            String message;
            try {
                String answer = SupportCommunityServer.createCase(communityUrl, actionName, json);
                CreateCaseRecordResultModel created = CreateCaseRecordResultModel.fromHttpResponse(
                        DateUtils.GSON.fromJson(answer, CreateCaseRecordResponse.class));
                // A failed creation lists its errors joined by commas, so two errors a and b
                // appear as "a, b".
                message = created.isSuccess()
                        ? getString(R.string.cases_create_case_created_text, created.getId())
                        : getString(R.string.cases_create_case_failed_text, TextUtils.join(", ", created.getErrors()));
            } catch (IOException e) {
                // A network failure reuses the failed text, with the exception's message in place
                // of the error list.
                message = getString(R.string.cases_create_case_failed_text, e.getMessage());
            }
            final String shown = message;
            // Views may only be changed on the main thread, so the result text and the button
            // update are posted there.
            runOnUiThread(() -> {
                result.setText(shown);
                findViewById(R.id.case_create_submit).setEnabled(true);
            });
        }).start();
    }
}
