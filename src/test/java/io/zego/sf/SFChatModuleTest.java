/*
 * Calls SFChatModule.open as the JavaScript side would, through the module that the app's React
 * Native host lists, with agent availability set by the chat.agents system property. A recording
 * Promise keeps how open settled: with agents online it must resolve and the session must log
 * every case field, and otherwise it must reject with the given message.
 */
package io.zego.sf;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.salesforce.android.chat.core.AgentAvailabilityClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SFChatModuleTest {

    /**
     * Keys and values in turn, as JavaOnlyMap.of takes them; numbers are given as doubles, the way
     * the JavaScript bridge hands them over.
     */
    private static final Object[] OPTIONS = {
            "email", "ann@example.com", "fullName", "Ann Lee", "userId", "u-1", "unitName", "Flat 2",
            "unitId", 42.0, "propertyName", "Oak House", "propertyId", "7", "companyName", "Acme Homes",
            "companyId", 3.0, "companyPmsId", 9.0, "subject", "Leaking tap", "offlineSubject", "Leak",
            "description", "Water under the sink", "recordTypeId", "012A", "origin", "Chat",
            "offlineOrigin", "Web"};

    /**
     * How the last promise settled, as the method name and its arguments, or "not settled" if open
     * never called it.
     */
    private String settled;

    /**
     * Clears the setting so that no test leaves an agent state behind for the next one.
     */
    @After
    public void clearAgents() {
        System.clearProperty(AgentAvailabilityClient.AGENTS_SETTING);
    }

    @Test
    public void resolvesWithASessionCarryingTheOptionsToTheCaseWhenAgentsAreOnline() throws Exception {
        open("online", JavaOnlyMap.of(OPTIONS));

        // resolve was called with a single null argument.
        assertEquals("resolve [null]", settled);
        List<String> caseFields = new ArrayList<>();
        // Only entries logged under the tag ChatSession that start with Case. count, and the set
        // ignores their order. Subject and Origin come from subject and origin, not from the
        // offline keys.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ChatSession")) {
            if (item.msg.startsWith("Case.")) {
                caseFields.add(item.msg);
            }
        }
        // unitId, companyId and companyPmsId are given as numbers, propertyId as text.
        assertEquals(new HashSet<>(Arrays.asList("Case.SuppliedEmail = ann@example.com",
                "Case.SuppliedName = Ann Lee", "Case.Zego_User_Id__c = u-1", "Case.Zego_Unit_Name__c = Flat 2",
                "Case.Zego_Unit_Id__c = 42", "Case.Zego_Property_Name__c = Oak House",
                "Case.Zego_Property_Id__c = -1", "Case.Zego_Company_Name__c = Acme Homes",
                "Case.Zego_Company_Id__c = 3", "Case.Zego_PM_Id__c = 9", "Case.Subject = Leaking tap",
                "Case.Description = Water under the sink", "Case.RecordTypeId = 012A", "Case.Origin = Chat")),
                new HashSet<>(caseFields));
    }

    @Test
    public void rejectsTheMissingKey() throws Exception {
        // indexOf finds the key; clearing the two-element sublist from there drops the key
        // together with the value after it.
        List<Object> withoutUnitId = new ArrayList<>(Arrays.asList(OPTIONS));
        int unitId = withoutUnitId.indexOf("unitId");
        withoutUnitId.subList(unitId, unitId + 2).clear();

        open("online", JavaOnlyMap.of(withoutUnitId.toArray()));

        assertEquals("reject [error, SFChat failed to open - unitId is required]", settled);
    }

    @Test
    public void rejectsWhenAvailabilityIsUnknownOrTheCheckFails() throws Exception {
        // AgentAvailabilityClient.check turns unknown into an Unknown status and error into a
        // failed Async, yet both must end in the same rejection.
        for (String agents : new String[] {"unknown", "error"}) {
            open(agents, JavaOnlyMap.of(OPTIONS));

            assertEquals(agents, "reject [error, an error occurred]", settled);
        }
    }

    /** Calls open as JS would, on the SFChat module of the SFChatPackage that the app's host lists. */
    private void open(String agents, JavaOnlyMap options) throws Exception {
        System.setProperty(AgentAvailabilityClient.AGENTS_SETTING, agents);
        // This is reset first, so an open that never settles the promise leaves this value and
        // fails the assertions.
        settled = "not settled";
        Promise promise = (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(),
                new Class<?>[] {Promise.class}, (proxy, method, args) -> {
                    settled = method.getName() + " " + Arrays.toString(args);
                    return null;
                });
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // Resuming with a set-up Activity gives the context a current activity.
        context.onHostResume(Robolectric.buildActivity(Activity.class).setup().get());
        ReactNativeHost host = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost();
        // getPackages is protected on ReactNativeHost, so it is called through reflection.
        Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        getPackages.setAccessible(true);
        for (Object reactPackage : (List<?>) getPackages.invoke(host)) {
            if (reactPackage instanceof SFChatPackage) {
                // The package's first module must be SFChat. If the host lists no SFChatPackage,
                // open is never called and settled stays "not settled".
                NativeModule module = ((SFChatPackage) reactPackage).createNativeModules(context).get(0);
                assertEquals("SFChat", module.getName());
                ((SFChatModule) module).open(options, promise);
            }
        }
    }
}
