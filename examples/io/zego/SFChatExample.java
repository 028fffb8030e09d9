/*
 * Plays React Native's part for a JS call to NativeModules.SFChat.open. It fetches the app's
 * packages through the non-public getPackages, creates each package's native modules with a
 * context resumed on a bare activity, prints their names and keeps the module named SFChat.
 * Options from the -Doptions JSON are turned into a JavaOnlyMap. open is then called with a proxy
 * promise that records how it was settled, while Robolectric's log is echoed to stdout. If the
 * call started an activity, the activity is built as CreateCaseActivity, its texts are printed, it
 * is submitted and polled, and then the community's stored cases are printed.
 */
package io.zego;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.BaseJavaModule;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.ReactChoreographer;
import com.google.gson.Gson;
import com.salesforce.android.cases.R;
import com.salesforce.android.cases.ui.internal.features.createcase.CreateCaseActivity;

import io.zego.sf.SFChatModule;

import org.example.community.SupportCommunityServer;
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
import java.util.List;
import java.util.Map;

/**
 * Does React Native's part when JS calls NativeModules.SFChat.open(options): the options come as JSON
 * in -Doptions, and whether agents are online comes from -Dchat.agents (see AgentAvailabilityClient).
 * When the offline case form is started, it is then created as Android would, and submitted.
 */
@RunWith(RobolectricTestRunner.class)
public class SFChatExample {

    @Test
    @SuppressWarnings("unchecked")
    public void open() throws Exception {
        // The cast requires the test application to implement ReactApplication; otherwise it
        // throws ClassCastException here.
        ReactNativeHost host = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost();
        // React Native reads the packages from inside its own package, where getPackages is visible.
        Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        getPackages.setAccessible(true);

        // The context is resumed on a set-up activity so that modules which look up the current
        // activity find one.
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        context.onHostResume(Robolectric.buildActivity(Activity.class).setup().get());
        // Sets up the ReactChoreographer instance before any module is created, for modules that
        // ask for it.
        ReactChoreographer.initialize();

        // Set by the loop below to the module whose name, as JS sees it in NativeModules, is
        // SFChat.
        SFChatModule sfChat = null;
        for (ReactPackage reactPackage : (List<ReactPackage>) getPackages.invoke(host)) {
            List<String> names = new ArrayList<>();
            // Each package creates its modules against the same context, so all of them see the
            // same resumed activity.
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                names.add(module.getName());
                if ("SFChat".equals(module.getName())) {
                    sfChat = (SFChatModule) module;
                } else if ("NativeUnimoduleProxy".equals(module.getName())) {
                    // The unimodules of BasePackageList, as JS sees them through the proxy.
                    System.out.println("NativeUnimoduleProxy exports " + ((Map<String, Object>)
                            ((BaseJavaModule) module).getConstants().get("exportedMethods")).keySet());
                }
            }
            System.out.println(reactPackage.getClass().getSimpleName() + " gives native modules " + names);
        }

        JavaOnlyMap options = new JavaOnlyMap();
        // Gson reads every JSON number of an untyped Map as a Double, so {"unitId": 42} becomes
        // putDouble("unitId", 42.0). Every other value is cast to String. With no -Doptions set,
        // "{}" gives an empty map.
        Map<String, Object> json = new Gson().fromJson(System.getProperty("options", "{}"), Map.class);
        json.forEach((key, value) -> {
            if (value instanceof Double) {
                options.putDouble(key, (Double) value);
            } else {
                options.putString(key, (String) value);
            }
        });
        System.out.println("SFChat.open(" + options + ")");

        // A one-element array, so the lambda can write to it. It keeps "not settled" if open calls
        // neither method of the promise.
        String[] settled = {"not settled"};
        Promise promise = (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(),
                new Class<?>[] {Promise.class}, (proxy, method, args) -> {
                    // Records the method name and arguments: resolve called with "ok" gives
                    // "resolve [ok]".
                    settled[0] = method.getName() + " " + Arrays.toString(args);
                    return null;
                });
        // Log output is echoed to stdout only while open runs; setting it back to null stops the
        // echo.
        ShadowLog.stream = System.out;
        sfChat.open(options, promise);
        ShadowLog.stream = null;
        System.out.println("Promise: " + settled[0]);

        // With no agent online the offline case form was started: Android would now create it.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Null when open started no activity, for example when an agent was online.
        if (started != null) {
            Activity form = Robolectric.buildActivity(CreateCaseActivity.class, started).setup().get();
            System.out.println("Started " + started.getComponent().getShortClassName() + ", which shows:");
            // Starts at android.R.id.content, so only the form's own views are printed and not the
            // window decor.
            print(form.findViewById(android.R.id.content));
            form.findViewById(R.id.case_create_submit).performClick();
            TextView result = form.findViewById(R.id.case_create_result);
            // Same wait as in the case list example: up to 500 rounds of 10 ms, idling the main
            // looper so posted results reach the view.
            for (int i = 0; i < 500 && result.getText().length() == 0; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("After Submit the form shows: " + result.getText());
            System.out.println("The community keeps: " + SupportCommunityServer.listCases(
                    "https://support-portal.example/residents"));
        }
    }

    /**
     * Unlike the case list print, this prints every TextView, including hidden ones and ones with
     * empty text, with its class name. So buttons and edit fields show as Button: … or EditText:
     * ….
     */
    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
