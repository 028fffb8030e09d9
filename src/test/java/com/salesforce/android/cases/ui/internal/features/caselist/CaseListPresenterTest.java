/*
 * Checks, as one string, the order of View calls CaseListPresenter makes when it loads cases, when
 * the community is unreachable or unconfigured, and on the create and back actions. start builds a
 * fresh presenter on a recording View over the shared LocalRepository and settles before anything
 * is read. Calls from several starts in one test pile up in one list.
 */
package com.salesforce.android.cases.ui.internal.features.caselist;

import static com.salesforce.android.cases.ui.internal.features.caselist.CaseListActivityTest.configure;
import static com.salesforce.android.cases.ui.internal.features.caselist.CaseListActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonParser;
import com.salesforce.android.cases.core.internal.local.LocalRepository;
import com.salesforce.android.cases.ui.CaseUI;
import com.salesforce.android.cases.ui.internal.features.caselist.viewmodel.CaseListItemViewModel;
import com.salesforce.android.cases.ui.internal.features.caselist.viewmodel.CaseListViewModel;
import com.salesforce.android.database.TestDatabase;

import org.example.community.SupportCommunityServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CaseListPresenterTest {

    /**
     * Kept across starts within a test; only the refresh test clears it.
     */
    private final List<String> calls = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * The recording View's answer to isCaseListEmpty, which picks between the view and the
     * snackbar forms of an error.
     */
    private boolean listEmpty = true;

    /**
     * Clears the unreachable setting so that it never carries into the next test.
     */
    @After
    public void reachCommunity() {
        System.clearProperty(SupportCommunityServer.UNREACHABLE_SETTING);
    }

    @Test
    public void loadsTheCasesLeavingHiddenOnesOutAndMarkingThoseModifiedSinceRead() throws Exception {
        String community = configure();
        String first = create(community, "First");
        String second = create(community, "Second");
        String third = create(community, "Third");
        LocalRepository repository = CaseUI.with(activity).getLocalRepository();
        // Second is hidden and left out. Third was read a minute ahead and first at the epoch, so
        // only first is marked unread, and the list shows Third before First.
        TestDatabase.await(repository.setCaseHidden(second, true));
        TestDatabase.await(repository.setCaseLastReadDate(third, new Date(System.currentTimeMillis() + 60000)));
        TestDatabase.await(repository.setCaseLastReadDate(first, new Date(0)));

        start();

        assertEquals("[setTitle, showCreateCaseButton, showLoadingIndicator, hideLoadingIndicator, "
                + "hideRefreshingIndicator, hideEmptyView, showCaseList Third First(unread)]", calls.toString());
    }

    @Test
    public void showsTheEmptyViewThenOffersARefreshWhenTheCommunityHasNewerCases() throws Exception {
        String community = configure();
        start();
        assertTrue(calls.toString(), calls.contains("showEmptyView"));

        // The new case is not listed: the second start shows no loading indicator, keeps the empty
        // view and offers the refresh snackbar.
        create(community, "New");
        calls.clear();
        start();
        assertEquals("[setTitle, showCreateCaseButton, hideLoadingIndicator, hideRefreshingIndicator, "
                + "showEmptyView, showRefreshSnackbar]", calls.toString());
    }

    @Test
    public void showsFailuresAsAViewOnAnEmptyListAndAsASnackbarOverOne() throws Exception {
        configure();
        System.setProperty(SupportCommunityServer.UNREACHABLE_SETTING, "true");
        start();
        assertEquals("showNetworkErrorView", calls.get(calls.size() - 1));

        listEmpty = false;
        // The retry sets the refreshing indicator, and the network error comes back as a snackbar
        // because the list is no longer empty.
        start().networkErrorSnackbarRetryClicked();
        settle();
        assertEquals("showNetworkErrorSnackbar", calls.get(calls.size() - 1));
        assertTrue(calls.contains("showRefreshingIndicator"));

        // Without a configuration the failure turns generic: a snackbar over a list and a view on
        // an empty one.
        CaseUI.with(activity).configure(null);
        start();
        assertEquals("showGenericErrorSnackbar", calls.get(calls.size() - 1));
        listEmpty = true;
        start();
        assertEquals("showGenericErrorView", calls.get(calls.size() - 1));
    }

    @Test
    public void createCaseButtonOpensTheFormAndBackLeaves() throws Exception {
        configure();
        CaseListPresenter presenter = start();

        presenter.createCaseButtonClicked();
        presenter.handleBack();

        // The class name is cut after its last dot before it is compared.
        assertEquals("CreateCaseActivity", shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName().replaceAll(".*\\.", ""));
        assertTrue(activity.isFinishing());
    }

    private CaseListPresenter start() throws Exception {
        CaseListContract.View view = (CaseListContract.View) Proxy.newProxyInstance(
                CaseListContract.View.class.getClassLoader(), new Class<?>[] {CaseListContract.View.class},
                (proxy, method, args) -> {
                    // Any other method returns null, so a View method with a primitive return
                    // other than these two would fail on unboxing.
                    if (method.getName().equals("getContext")) return activity;
                    if (method.getName().equals("isCaseListEmpty")) return listEmpty;
                    String call = method.getName();
                    // args is null for methods without parameters. A CaseListViewModel argument
                    // appends each item's subject, with (unread) after unread items.
                    if (args != null && args[0] instanceof CaseListViewModel) {
                        for (CaseListItemViewModel item : ((CaseListViewModel) args[0]).getItems()) {
                            call += " " + item.getSubject() + (item.isUnread() ? "(unread)" : "");
                        }
                    }
                    calls.add(call);
                    return null;
                });
        CaseListPresenter presenter = new CaseListPresenter(view, CaseUI.with(activity).getLocalRepository());
        presenter.start();
        settle();
        return presenter;
    }

    private static String create(String community, String subject) throws Exception {
        // Cases are made at least 5 ms apart so that creation times made in a row differ. The id
        // is read from the server's JSON reply.
        Thread.sleep(5);
        return JsonParser.parseString(SupportCommunityServer.createCase(community, "NewCase",
                "{\"record\": {\"Subject\": \"" + subject + "\"}}")).getAsJsonObject().get("id").getAsString();
    }
}
