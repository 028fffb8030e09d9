/*
 * Opens an offline case form from the values in a React Native options map and settles the
 * caller's promise with the outcome. The option values are copied into locals. A callbacks lambda
 * then hands them to the case form as a map keyed by case field names. The case UI is set up with
 * a fixed portal address and form name. An asynchronous UI client then either launches the form
 * and resolves the promise, or rejects it on error.
 */
package io.zego.sf;

import android.content.Context;

import com.facebook.FacebookSdk;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.salesforce.android.cases.core.CaseClientCallbacks;
import com.salesforce.android.cases.core.CaseConfiguration;
import com.salesforce.android.cases.ui.CaseUI;
import com.salesforce.android.cases.ui.CaseUIClient;
import com.salesforce.android.cases.ui.CaseUIConfiguration;
import com.salesforce.android.service.common.utilities.control.Async;

import io.zego.utils.ReadableMapHelper;

import java.util.HashMap;

public class Case {
    // opens an offline case form; used when no chat agents are available
    public static void open(ReadableMap options, Promise promise) {
        Context context = FacebookSdk.getApplicationContext();

        String email               = options.getString("email");
        String fullName            = options.getString("fullName");
        String userId              = options.getString("userId");
        String unitName            = options.getString("unitName");
        // Numeric IDs go through getIntAsString, so a missing or non-int value becomes "-1"
        // instead of throwing. For example, unitId 42 becomes "42".
        String unitId              = ReadableMapHelper.getIntAsString(options, "unitId");
        String propertyName        = options.getString("propertyName");
        String propertyId          = ReadableMapHelper.getIntAsString(options, "propertyId");
        String companyName         = options.getString("companyName");
        String companyId           = ReadableMapHelper.getIntAsString(options, "companyId");
        String companyPmsId        = ReadableMapHelper.getIntAsString(options, "companyPmsId");
        String offlineSubject      = options.getString("offlineSubject");
        String offlineOrigin       = options.getString("offlineOrigin");
        // The lambda only captures the locals read above, so the map it returns always reflects
        // the options passed to this call. Keys are case field API names, and they match the ones
        // SFChatModule pushes for live chats.
        CaseClientCallbacks callbacks = () -> {
                HashMap caseFields = new HashMap<>();
                caseFields.put("Subject",              offlineSubject);
                caseFields.put("Zego_Property_Name__c", propertyName);
                caseFields.put("Zego_Property_Id__c",   propertyId);
                caseFields.put("Zego_Company_Name__c",  companyName);
                caseFields.put("Zego_Company_Id__c",    companyId);
                caseFields.put("Zego_PM_Id__c",         companyPmsId);
                caseFields.put("Zego_Unit_Name__c",     unitName);
                caseFields.put("Zego_Unit_Id__c",       unitId);
                caseFields.put("Zego_User_Id__c",       userId);
                caseFields.put("SuppliedName",          fullName);
                caseFields.put("SuppliedEmail",         email);
                caseFields.put("Origin",                offlineOrigin);

                return caseFields;
        };

        CaseConfiguration config = new CaseConfiguration
          .Builder("https://support-portal.example/residents", "OfflineChatResidentCase")
          .callbacks(callbacks)
          .build();

        // The configuration is applied before the UI client is requested, so that the client is
        // obtained only after this form's settings are in place.
        CaseUI.with(context).configure(CaseUIConfiguration.create(config));
        Async<CaseUIClient> client = CaseUI.with(context).uiClient();
        client
          .onError((async, error) -> {
              // The error detail is dropped, so the JavaScript side only sees a generic message.
              promise.reject("error", "an error occurred");
          })
          .onResult((async, result) -> {
              // The promise resolves with null right after launch is called.
              result.launch(context);
              promise.resolve(null);
          });
    }
}
