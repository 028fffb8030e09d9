/*
 * Drives CaseListActivity under Robolectric against a SupportCommunityServer community that holds
 * two cases. The first test swipes a case away and checks the snackbar. It undoes the hide through
 * the snackbar action, swipes again, and confirms the case stays hidden after the activity is
 * rebuilt. The second test checks that scrolling by the dismiss threshold hides the latest swipe's
 * snackbar. settle runs after each step so background jobs, main-thread work and animations finish
 * before the asserts.
 */
package com.salesforce.android.cases.ui.internal.features.caselist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.view.ViewGroup;

import com.salesforce.android.cases.core.CaseConfiguration;
import com.salesforce.android.cases.ui.CaseUI;
import com.salesforce.android.cases.ui.CaseUIConfiguration;

import org.example.community.SupportCommunityServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CaseListActivityTest {

    @Test
    public void showsTheCasesAndKeepsASwipedCaseHiddenUnlessUndone() throws Exception {
        configureWithTwoCases();

        ActivityController<CaseListActivity> screen = Robolectric.buildActivity(CaseListActivity.class).setup();
        CaseListView view = find(screen.get());
        settle();
        // Door, created second, is listed before Boiler.
        assertEquals("Door, Boiler", subjects(view));

        // Calls the view's swipe handler directly instead of simulating a touch.
        view.onCaseListItemSwiped(view.adapter.getItem(0));
        settle();
        assertEquals("Boiler", subjects(view));
        assertTrue(view.itemRemovedSnackbar.isShown());
        // Clicks the snackbar's action button, which undoes the hide.
        view.itemRemovedSnackbar.getView().findViewById(android.support.design.R.id.snackbar_action).performClick();
        settle();
        assertEquals("Door, Boiler", subjects(view));

        view.onCaseListItemSwiped(view.adapter.getItem(0));
        settle();
        // The activity is torn down and built again, so the hidden state must come from storage,
        // not from the old view.
        screen.pause().stop().destroy();
        screen = Robolectric.buildActivity(CaseListActivity.class).setup();
        settle();
        view = find(screen.get());
        assertEquals("Boiler", subjects(view));
    }

    @Test
    public void scrollingDismissesTheSnackbarOfTheLatestOfTwoSwipes() throws Exception {
        configureWithTwoCases();
        CaseListActivity activity = Robolectric.buildActivity(CaseListActivity.class).setup().get();
        CaseListView view = find(activity);
        settle();

        view.onCaseListItemSwiped(view.adapter.getItem(0));
        settle();
        view.onCaseListItemSwiped(view.adapter.getItem(0));
        settle();
        // Holds the snackbar of the second swipe, the latest one, to check that this is the one
        // dismissed.
        Snackbar second = view.itemRemovedSnackbar;
        assertTrue(second.isShown());
        // Scrolling by exactly the threshold is enough to dismiss.
        view.onListViewScrolledVertically(CaseListView.SCROLL_TO_DISMISS_THRESHOLD);
        settle();
        assertFalse(second.isShown());
    }

    /** Configures the case UI as the app does, with a community of its own for the test. */
    static String configure() {
        // nanoTime gives each call its own community URL, so one test's cases never appear in
        // another's.
        String community = "https://community.example/" + System.nanoTime();
        CaseUI.with(RuntimeEnvironment.getApplication()).configure(CaseUIConfiguration.create(
                new CaseConfiguration.Builder(community, "NewCase").callbacks(java.util.HashMap::new).build()));
        return community;
    }

    private static void configureWithTwoCases() throws Exception {
        String community = configure();
        SupportCommunityServer.createCase(community, "NewCase", "{\"record\": {\"Subject\": \"Boiler\"}}");
        SupportCommunityServer.createCase(community, "NewCase", "{\"record\": {\"Subject\": \"Door\"}}");
    }

    /** The case list view that the screen shows. */
    static CaseListView find(Activity activity) {
        // The case list view is expected as the first child of the screen's content view; the cast
        // fails if it is not.
        return (CaseListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Lets the background work, the main thread and the animations run. */
    static void settle() throws Exception {
        // Three rounds, because background work can post main-thread work that queues more
        // background work.
        for (int i = 0; i < 3; i++) {
            // Waits for an empty task on BACKGROUND so work queued before it can go first; get
            // throws TimeoutException after 10 seconds.
            CaseListPresenter.BACKGROUND.submit(() -> { }).get(10, TimeUnit.SECONDS);
            // Advances the main looper by 300 ms, longer than ViewUtils' 200 ms fades.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }

    private static String subjects(CaseListView view) {
        StringBuilder subjects = new StringBuilder();
        for (int i = 0; i < view.adapter.getItemCount(); i++) {
            // Joins the subjects with ", "; two items give "Door, Boiler".
            subjects.append(i > 0 ? ", " : "").append(view.adapter.getItem(i).getSubject());
        }
        return subjects.toString();
    }
}
