/*
 * Drives the case list screen under Robolectric and prints what it shows at each step. Cases are
 * made first: openCaseForm calls Case.open with offline options and a promise whose every call
 * returns null, then builds the CreateCaseActivity from the intent it started, and submit taps
 * Submit and polls for the result text. The screen is started with the community unreachable
 * through a system property, then with no cases, then after two submissions. Between prints it
 * taps the snackbar action and swipes or taps rows through CaseListView. Each print first settles
 * pending work, then walks the window's view tree.
 */
package com.salesforce.android.cases.ui.internal.features.caselist;

import static com.salesforce.android.cases.ui.internal.features.caselist.CaseListActivityTest.find;
import static com.salesforce.android.cases.ui.internal.features.caselist.CaseListActivityTest.settle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.Promise;
import com.salesforce.android.cases.R;
import com.salesforce.android.cases.ui.internal.features.createcase.CreateCaseActivity;

import io.zego.sf.Case;

import org.example.community.SupportCommunityServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;

/**
 * Starts the case list screen as Android would, and prints what it shows as the user goes through it.
 * The cases are created first through the offline case form, as the app opens it when no agent is
 * online.
 */
@RunWith(RobolectricTestRunner.class)
public class CaseListExample {

    @Test
    public void caseList() throws Exception {
        // The first form is built now but submitted only after the two screens with no cases have
        // been shown.
        ActivityController<CreateCaseActivity> first = openCaseForm("My boiler is broken");

        // The setting is set only around the first screen and cleared right after it, so the
        // second screen reaches the community and finds no cases.
        System.setProperty(SupportCommunityServer.UNREACHABLE_SETTING, "true");
        // A screen no longer used goes through pause, stop and destroy before the next one is
        // built.
        startScreen("With the community unreachable").pause().stop().destroy();
        System.clearProperty(SupportCommunityServer.UNREACHABLE_SETTING);
        startScreen("With no cases at the community").pause().stop().destroy();

        submit(first);
        submit(openCaseForm("The front door lock sticks"));

        ActivityController<CaseListActivity> screen = startScreen("After two cases were created");
        CaseListView view = find(screen.get());
        // The action is whatever the snackbar shown at this moment offers; the print below only
        // labels it.
        clickSnackbarAction(screen.get());
        print("After tapping Refresh", screen.get());

        view.onCaseListItemSwiped(view.adapter.getItem(0));
        print("After swiping the first case away", screen.get());
        clickSnackbarAction(screen.get());
        print("After tapping Undo", screen.get());

        // This swipe is not undone; the screen is destroyed and built again so the next print
        // shows what a fresh screen shows after it.
        view.onCaseListItemSwiped(view.adapter.getItem(0));
        screen.pause().stop().destroy();
        screen = startScreen("After swiping the first case away and starting the screen again");
        view = find(screen.get());
        view.onCaseListItemClicked(view.adapter.getItem(0));
        print("After tapping the case", screen.get());

        view.createCaseButton.performClick();
        // The button's intent is read back from the shadow application, which pops the last
        // started activity instead of launching it.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("The create-case button started " + started.getComponent().getShortClassName()
                + " for " + started.getStringExtra(CreateCaseActivity.EXTRA_ACTION_NAME));
    }

    /**
     * Searches from the decor view, so the snackbar's action is found anywhere in the window.
     */
    private static void clickSnackbarAction(Activity activity) {
        activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_action).performClick();
    }

    /**
     * Numbers go in as doubles, the way React Native passes JS numbers, and offlineSubject carries
     * the case subject. The form's activity is then built from the intent Case.open started; setup
     * takes it through create, start and resume.
     */
    private static ActivityController<CreateCaseActivity> openCaseForm(String subject) {
        JavaOnlyMap options = JavaOnlyMap.of("email", "ann@example.com", "fullName", "Ann Lee", "userId", "u-1",
                "unitName", "Flat 2", "unitId", 42.0, "propertyName", "Oak House", "propertyId", 7.0,
                "companyName", "Acme Homes", "companyId", 3.0, "companyPmsId", 9.0,
                "offlineSubject", subject, "offlineOrigin", "App");
        Case.open(options, (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(),
                new Class<?>[] {Promise.class}, (proxy, method, args) -> null));
        // Pops the intent Case.open started; no activity is launched by Robolectric itself.
        Intent form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(CreateCaseActivity.class, form).setup();
    }

    /**
     * Polls at most 500 times with a 10 ms sleep, about 5 seconds, idling the main looper each
     * time so posted results run. If the text is still empty afterwards, the empty text is
     * printed.
     */
    private static void submit(ActivityController<CreateCaseActivity> form) throws Exception {
        form.get().findViewById(R.id.case_create_submit).performClick();
        TextView result = form.get().findViewById(R.id.case_create_result);
        for (int i = 0; i < 500 && result.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("The case form shows: " + result.getText());
    }

    /**
     * Built without an intent. The caller owns the returned screen and must destroy it before
     * starting another.
     */
    private static ActivityController<CaseListActivity> startScreen(String title) throws Exception {
        ActivityController<CaseListActivity> screen = Robolectric.buildActivity(CaseListActivity.class).setup();
        print(title, screen.get());
        return screen;
    }

    private static void print(String title, Activity activity) throws Exception {
        // settle runs first so loading that is still pending is finished before the tree is read.
        settle();
        System.out.println(title + ", the screen shows:");
        print(activity.getWindow().getDecorView(), "  ");
    }

    /**
     * A view that is not shown is skipped together with its whole subtree, because the return
     * comes before the child loop. A TextView with empty text falls through to the id checks. Only
     * children of the recycler get "| " added, so a row's texts print as "  | text" while views
     * outside it keep "  ".
     */
    private static void print(View view, String indent) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view.getId() == R.id.case_list_item_unread) {
            System.out.println(indent + "(unread)");
        } else if (view.getId() == R.id.progress_spinner) {
            System.out.println(indent + "(loading)");
        }
        // The instanceof test is part of the loop condition, so a view that is not a ViewGroup
        // runs the loop zero times.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), view.getId() == R.id.case_list_recycler ? indent + "| " : indent);
        }
    }
}
