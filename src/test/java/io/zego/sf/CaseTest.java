/*
 * Runs Case.open end to end: the options open CreateCaseActivity with its fields laid out, a typed
 * subject is submitted, and the case kept on SupportCommunityServer must carry the options as case
 * fields. A second test checks that the case UI client reports an error when nothing is
 * configured.
 */
package io.zego.sf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.Promise;
import com.salesforce.android.cases.R;
import com.salesforce.android.cases.ui.CaseUI;
import com.salesforce.android.cases.ui.internal.features.createcase.CreateCaseActivity;

import org.example.community.SupportCommunityServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class CaseTest {

    @Test
    public void opensTheFormPrefilledAndSubmittingCreatesTheCase() throws Exception {
        // Holds what the Promise proxy recorded: the method called, and whether an activity start
        // was already queued at that moment.
        String[] settled = {null};
        Case.open(JavaOnlyMap.of("email", "ann@example.com", "fullName", "Ann Lee", "userId", "u-1",
                "unitName", "Flat 2", "unitId", 42.0, "propertyName", "Oak House", "propertyId", "7",
                "companyName", "Acme Homes", "companyId", 3.0, "companyPmsId", 9.0,
                "offlineSubject", "Leak", "offlineOrigin", "Web"),
                (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(), new Class<?>[] {Promise.class},
                        (proxy, method, args) -> settled[0] = method.getName() + " after start: "
                                + (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null)));

        // The promise must be resolved only after the form's activity has been started.
        assertEquals("resolve after start: true", settled[0]);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity form = Robolectric.buildActivity(CreateCaseActivity.class, started).setup().get();
        assertEquals("OfflineChatResidentCase", ((TextView) form.findViewById(R.id.case_create_title)).getText());
        ViewGroup fields = form.findViewById(R.id.case_create_fields);
        // 24 children; child 2 is the Subject label and child 3 is the box it labels.
        assertEquals(24, fields.getChildCount());
        assertEquals("Subject", ((TextView) fields.getChildAt(2)).getText());
        ((TextView) fields.getChildAt(3)).setText("Leak in the kitchen");

        form.findViewById(R.id.case_create_submit).performClick();
        TextView result = form.findViewById(R.id.case_create_result);
        // Polls up to 500 times at 10 ms, about 5 seconds, idling the main looper each time so
        // posted results run, until the result text appears.
        for (int i = 0; i < 500 && result.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        String kept = SupportCommunityServer.listCases("https://support-portal.example/residents");
        // 6 skips the characters of "id":" and the value ends at the first "," that closes a
        // quoted string in the listing.
        String id = kept.substring(kept.indexOf("\"id\":\"") + 6, kept.indexOf("\",\""));
        assertEquals("Case " + id + " created", result.getText().toString());
        // Numbers such as 42.0 arrive as 42, while propertyId, passed as the text "7", is expected
        // as -1. Origin comes from offlineOrigin, and Subject is the typed one, not
        // offlineSubject.
        for (String field : new String[] {"\"Subject\":\"Leak in the kitchen\"", "\"Origin\":\"Web\"",
                "\"SuppliedEmail\":\"ann@example.com\"", "\"SuppliedName\":\"Ann Lee\"", "\"Zego_User_Id__c\":\"u-1\"",
                "\"Zego_Unit_Name__c\":\"Flat 2\"", "\"Zego_Unit_Id__c\":\"42\"", "\"Zego_Property_Name__c\":\"Oak House\"",
                "\"Zego_Property_Id__c\":\"-1\"", "\"Zego_Company_Name__c\":\"Acme Homes\"",
                "\"Zego_Company_Id__c\":\"3\"", "\"Zego_PM_Id__c\":\"9\""}) {
            assertTrue(field, kept.contains(field));
        }
    }

    @Test
    public void uiClientFailsWithoutAConfiguration() {
        Throwable[] error = {null};
        // The assertion follows at once, so the error must reach the handler during the onError
        // call itself.
        CaseUI.with(RuntimeEnvironment.getApplication()).uiClient().onError((async, throwable) -> error[0] = throwable);
        assertNotNull(error[0]);
    }
}
