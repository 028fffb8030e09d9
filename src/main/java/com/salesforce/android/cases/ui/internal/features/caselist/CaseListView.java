/*
 * Hosts the case list screen: it inflates its layout, finds the toolbar, spinner, create button,
 * swipe-to-refresh container, RecyclerView and error and empty panels, and wires their listeners.
 * The presenter drives the screen through the contract methods, which fade panels in or out, push
 * items into the adapter and show snackbars. User actions flow back the other way: the private
 * handlers forward clicks, swipes and refreshes to the presenter and do nothing while no presenter
 * has been set. The field itemRemovedSnackbar and the counter totalDy are shared by the snackbar
 * callbacks and the scroll listener, so scrolling far enough dismisses the undo snackbar.
 */
package com.salesforce.android.cases.ui.internal.features.caselist;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.salesforce.android.cases.R;
import com.salesforce.android.cases.ui.internal.features.caselist.viewmodel.CaseListItemViewModel;
import com.salesforce.android.cases.ui.internal.features.caselist.viewmodel.CaseListViewModel;
import com.salesforce.android.cases.ui.internal.utils.VerticalDividerItemDecoration;
import com.salesforce.android.cases.ui.internal.utils.ViewUtils;
import com.salesforce.android.service.common.ui.views.SalesforceProgressSpinner;
import com.salesforce.android.service.common.ui.views.SalesforceTitleTextToolbar;

public class CaseListView extends CoordinatorLayout implements CaseListContract.View, SwipeRefreshLayout.OnRefreshListener {

    @VisibleForTesting
    static final int SCROLL_TO_DISMISS_THRESHOLD = 200;

    @VisibleForTesting
    SalesforceTitleTextToolbar toolbar;
    @VisibleForTesting
    SalesforceProgressSpinner progressSpinner;
    @VisibleForTesting
    FloatingActionButton createCaseButton;
    @VisibleForTesting
    SwipeRefreshLayout swipeRefreshLayout;
    @VisibleForTesting
    ViewGroup emptyView;
    @VisibleForTesting
    ViewGroup genericErrorView;
    @VisibleForTesting
    ViewGroup networkErrorView;
    @VisibleForTesting
    Snackbar genericErrorSnackbar;
    @VisibleForTesting
    Snackbar networkErrorSnackbar;
    @VisibleForTesting
    Snackbar itemRemovedSnackbar;
    @VisibleForTesting
    RecyclerView recyclerView;
    @VisibleForTesting
    CaseListAdapter adapter;

    private CaseListContract.Presenter presenter;
    /**
     * Scroll distance gathered while the item-removed snackbar is live; it is reset to 0 whenever
     * that snackbar is shown or dismissed, so each snackbar counts from zero.
     */
    private int totalDy;

    public CaseListView(Context context) {
        this(context, null);
    }

    public CaseListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaseListView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors end here, so the layout and listeners are set up however the view
        // is created.
        init(context, attrs, defStyleAttr);
    }

    @Override
    public void showLoadingIndicator() {
        ViewUtils.fadeIn(progressSpinner);
    }

    @Override
    public void hideLoadingIndicator() {
        ViewUtils.fadeOut(progressSpinner);
    }

    @Override
    public void showRefreshingIndicator() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideRefreshingIndicator() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showCreateCaseButton() {
        createCaseButton.show();
    }

    @Override
    public void hideCreateCaseButton() {
        createCaseButton.hide();
    }

    @Override
    public void showCaseList(CaseListViewModel caseListViewModel) {
        // Both the refresh container and the list are faded in before the items are handed to the
        // adapter, and a new layout pass is requested after the visibility change.
        ViewUtils.fadeIn(swipeRefreshLayout);
        ViewUtils.fadeIn(recyclerView);
        recyclerView.requestLayout();
        // Items are appended through addItems, so this method does not clear rows that are already
        // in the adapter.
        adapter.addItems(caseListViewModel.getItems());
    }

    @Override
    public boolean isCaseListEmpty() {
        // Based on the adapter's row count, so it reflects what has already been added rather than
        // any pending view model.
        return adapter.getItemCount() == 0;
    }

    @Override
    public void showEmptyView() {
        ViewUtils.fadeIn(swipeRefreshLayout);
        ViewUtils.fadeIn(emptyView);
    }

    @Override
    public void hideEmptyView() {
        ViewUtils.fadeOut(emptyView);
    }

    @Override
    public void showGenericErrorView() {
        ViewUtils.fadeIn(genericErrorView);
    }

    @Override
    public void showGenericErrorSnackbar() {
        // The snackbar is indefinite and is kept in a field; only its retry click clears that
        // field again, after the presenter has been told about the retry.
        genericErrorSnackbar = Snackbar.make(this, R.string.cases_generic_error_title_text, Snackbar.LENGTH_INDEFINITE)
            .setActionTextColor(ContextCompat.getColor(getContext(), R.color.cases_error_snackbar_action_text_color))
            .setAction(R.string.cases_snackbar_retry_action_text, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onGenericErrorSnackbarRetryClicked();
                    genericErrorSnackbar = null;
                }
            });

        styleAndShowErrorSnackbar(genericErrorSnackbar);
    }

    @Override
    public void showNetworkErrorView() {
        ViewUtils.fadeIn(networkErrorView);
    }

    @Override
    public void showNetworkErrorSnackbar() {
        networkErrorSnackbar = Snackbar.make(this, R.string.cases_network_error_title_text, Snackbar.LENGTH_INDEFINITE)
            .setActionTextColor(ContextCompat.getColor(getContext(), R.color.cases_error_snackbar_action_text_color))
            .setAction(R.string.cases_snackbar_retry_action_text, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onNetworkErrorSnackbarRetryClicked();
                    networkErrorSnackbar = null;
                }
            });

        styleAndShowErrorSnackbar(networkErrorSnackbar);
    }

    @Override
    public void showRefreshSnackbar() {
        // Unlike the other snackbars, this one is not kept in a field, and its action calls
        // presenter.refresh directly instead of going through onRefresh, so a removal snackbar
        // that is showing stays up.
        Snackbar snackbar = Snackbar.make(this, R.string.cases_case_list_out_of_date_snackbar_text, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.cases_snackbar_refresh_action_text, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.refresh();
                }
            });

        ViewUtils.styleSnackbarTextColor(snackbar, ContextCompat.getColor(getContext(), R.color.cases_snackbar_refresh_text_color));

        snackbar.show();
    }

    @Override
    public void setPresenter(@NonNull CaseListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void updateListItem(CaseListItemViewModel viewModel) {
        // Updates are ignored when there is no adapter or the list is empty, so a late update for
        // a list that was never filled is dropped.
        if (adapter != null && adapter.getItemCount() > 0) {
            adapter.itemUpdated(viewModel);
        }
    }

    @Override
    public void removeListItem(CaseListItemViewModel viewModel) {
        // Same guard as for updates, so removal is skipped on an empty list.
        if (adapter != null && adapter.getItemCount() > 0) {
            adapter.itemRemoved(viewModel);
        }
    }

    @Override
    public void insertListItem(CaseListItemViewModel viewModel, int position) {
        // Only a missing adapter is checked here, so inserting into an empty list still works, for
        // example when the last removed item is restored.
        if (adapter != null) {
            adapter.itemInserted(viewModel, position);
        }
    }

    @Override
    public void showListItemRemovedSnackbar(final CaseListItemViewModel viewModel) {
        // The field is assigned before show, so the scroll listener starts counting toward
        // SCROLL_TO_DISMISS_THRESHOLD as soon as this snackbar exists.
        itemRemovedSnackbar = Snackbar.make(this, R.string.cases_case_list_item_removed_snackbar_message_text, Snackbar.LENGTH_INDEFINITE)
            .addCallback(new Snackbar.Callback() {
                @Override
                public void onShown(Snackbar snackbar) {
                    totalDy = 0;
                }

                @Override
                public void onDismissed(Snackbar snackbar, int event) {
                    totalDy = 0;
                    // Stops scroll tracking once the snackbar is gone, unless a newer one has
                    // replaced it.
                    if (itemRemovedSnackbar == snackbar) {
                        itemRemovedSnackbar = null;
                    }
                }
            })
            .setActionTextColor(ContextCompat.getColor(getContext(), R.color.cases_default_snackbar_text_color))
            .setAction(R.string.cases_snackbar_undo_action_text, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The undo action passes the same view model that was removed back to the
                    // presenter.
                    if (presenter != null) {
                        presenter.caseListItemRemovedSnackbarUndoClicked(viewModel);
                    }
                }
            });

        ViewUtils.styleSnackbar(itemRemovedSnackbar, ContextCompat.getColor(getContext(), R.color.cases_default_snackbar_text_color));

        itemRemovedSnackbar.show();
    }

    @Override
    public void setTitle(String title) {
        toolbar.setTitleText(title);
    }

    /**
     * Swipe-to-refresh listener
     */
    @Override
    public void onRefresh() {
        if (presenter != null) {
            presenter.refresh();
        }

        if (itemRemovedSnackbar != null && itemRemovedSnackbar.isShown()) {
            itemRemovedSnackbar.dismiss();
        }
    }

    @VisibleForTesting
    void onGenericErrorSnackbarRetryClicked() {
        if (presenter != null) {
            presenter.genericErrorSnackbarRetryClicked();
        }
    }

    @VisibleForTesting
    void onNetworkErrorSnackbarRetryClicked() {
        if (presenter != null) {
            presenter.networkErrorSnackbarRetryClicked();
        }
    }

    @VisibleForTesting
    void onCreateCaseButtonClicked() {
        if (presenter != null) {
            presenter.createCaseButtonClicked();
        }
    }

    @VisibleForTesting
    void onToolbarNavigationIconClicked() {
        if (presenter != null) {
            presenter.handleBack();
        }
    }

    @VisibleForTesting
    void onCaseListItemClicked(CaseListItemViewModel viewModel) {
        if (presenter != null) {
            presenter.caseListItemClicked(viewModel);
        }
    }

    @VisibleForTesting
    void onCaseListItemSwiped(CaseListItemViewModel caseListItemViewModel) {
        if (presenter != null) {
            presenter.caseListItemSwiped(caseListItemViewModel);
        }
    }

    @VisibleForTesting
    void onListViewScrolledVertically(int dy) {
        // Scrolling is counted only while a removal snackbar is held. Example: with totalDy at
        // 150, a scroll of dy = -60 raises it to 210, which is at least 200, so the snackbar is
        // dismissed and the field is cleared right away, before the dismiss callback runs.
        if (itemRemovedSnackbar != null) {
            totalDy += Math.abs(dy);

            if (totalDy >= SCROLL_TO_DISMISS_THRESHOLD) {
                itemRemovedSnackbar.dismiss();
                itemRemovedSnackbar = null;
            }
        }
    }

    /**
     * Both error snackbars share this styling (background color plus text color), and each is
     * shown as soon as it is styled.
     */
    private void styleAndShowErrorSnackbar(Snackbar snackbar) {
        ViewUtils.styleSnackbar(snackbar,
            ContextCompat.getColor(getContext(), R.color.cases_error_snackbar_background_color),
            ContextCompat.getColor(getContext(), R.color.cases_error_snackbar_text_color));

        snackbar.show();
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
            new int[]{R.attr.colorControlNormal}, defStyleAttr, 0);

        // Inflate the layout
        LayoutInflater.from(context).inflate(R.layout.case_list_view, this, true);

        // Each lookup depends on the ids in case_list_view. The null checks below only guard the
        // listener wiring; later methods use these fields directly.
        toolbar = findViewById(R.id.toolbar);
        progressSpinner = findViewById(R.id.progress_spinner);
        swipeRefreshLayout = findViewById(R.id.case_list_swipe_refresh);
        recyclerView = findViewById(R.id.case_list_recycler);
        emptyView = findViewById(R.id.case_list_empty_view);
        genericErrorView = findViewById(R.id.case_generic_error_view);
        networkErrorView = findViewById(R.id.case_network_error_view);
        createCaseButton = findViewById(R.id.create_case_button);
        if (createCaseButton != null) {
            createCaseButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCreateCaseButtonClicked();
                }
            });
        }

        if (toolbar != null) {
            toolbar.setNavigationIcon(
                VectorDrawableCompat.create(getResources(), R.drawable.cases_ic_clear, null));
            toolbar.setNavigationOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onToolbarNavigationIconClicked();
                }
            });
            toolbar.setNavigationContentDescription(R.string.cases_close_button_text);
        }

        if (genericErrorView != null) {
            // Assumes the generic error panel contains the message TextView. Its text is replaced
            // with the list-specific subtitle.
            TextView messageTextView = genericErrorView.findViewById(R.id.case_generic_error_message);
            messageTextView.setText(R.string.cases_list_view_error_subtitle_text);
        }

        ta.recycle();

        // These setup calls must follow the findViewById lookups, because they read
        // swipeRefreshLayout and recyclerView.
        setupSwipeRefreshLayout();

        setupRecyclerView();
    }

    private void setupSwipeRefreshLayout() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(this);
        }
    }

    private void scrollToTop() {
        // Relies on the LinearLayoutManager installed in setupRecyclerView; without one,
        // getLayoutManager returns null.
        recyclerView.getLayoutManager().scrollToPosition(0);
    }

    private void setupRecyclerView() {
        if (recyclerView != null) {
            final Resources resources = getResources();

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            recyclerView.addItemDecoration(new VerticalDividerItemDecoration(
                ContextCompat.getDrawable(getContext(), R.drawable.cases_list_divider),
                resources.getDimensionPixelSize(R.dimen.cases_case_list_divider_left_padding), 0));
            // Anonymous subclass that routes row clicks from the adapter back into this view,
            // which then forwards them to the presenter.
            adapter = new CaseListAdapter(getContext()) {
                @Override
                void onCaseListItemClicked(CaseListItemViewModel viewModel) {
                    CaseListView.this.onCaseListItemClicked(viewModel);
                }
            };

            // When rows are inserted or changed starting at position 0, the list jumps to the top
            // so the new first row is visible. Example: itemInserted at position 0 scrolls, while
            // an insert at position 3 leaves the scroll position alone.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    if (positionStart == 0) {
                        scrollToTop();
                    }
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    if (positionStart == 0) {
                        scrollToTop();
                    }
                }
            });

            recyclerView.setAdapter(adapter);
            // Attaching the helper enables the horizontal swipe gesture on rows; drawing and swipe
            // handling live in SwipeCallback.
            new ItemTouchHelper(new SwipeCallback()).attachToRecyclerView(recyclerView);

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Only the vertical delta matters; horizontal scrolling is ignored.
                    onListViewScrolledVertically(dy);
                }
            });
        }
    }

    /**
     * Swipe handling for rows: drag directions are 0, so rows can't be reordered, and both left
     * and right swipes are accepted. The background and check drawables are built once here and
     * reused on every frame.
     */
    private class SwipeCallback extends ItemTouchHelper.SimpleCallback {

        private Drawable background;
        private Drawable check;
        private int checkMargin;

        SwipeCallback() {
            super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
            background = new ColorDrawable(ContextCompat.getColor(
                getContext(),
                R.color.salesforce_feedback_secondary
            ));
            check = VectorDrawableCompat.create(getResources(), R.drawable.cases_ic_check, getContext().getTheme());
            checkMargin = getResources().getDimensionPixelSize(R.dimen.cases_case_list_check_horizontal_margin);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // The item is looked up by its current adapter position; if no view model comes back,
            // the swipe is not reported to the presenter.
            CaseListItemViewModel viewModel = adapter.getItem(viewHolder.getAdapterPosition());
            if (viewModel != null) {
                onCaseListItemSwiped(viewModel);
            }
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // Custom drawing applies only to swipes; other action states return without drawing
            // anything, not even the row itself.
            if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) {
                return;
            }

            // Pull-to-refresh is disabled while the finger is down and enabled again once the row
            // is released, so the vertical refresh gesture does not compete with the horizontal
            // swipe.
            swipeRefreshLayout.setEnabled(!isCurrentlyActive);

            View view = viewHolder.itemView;

            // Progress of the swipe as a fraction of row width. Example: on a 1080 px row with dX
            // = -540, the fraction is 0.5 and the multiplier is 0.25, so a 24 px icon grows to 30
            // px and its alpha becomes 127.
            float fractionDx = Math.abs(dX) / view.getWidth();
            int viewHeight = view.getBottom() - view.getTop();
            int right = view.getRight();
            int left = view.getLeft();
            int top = view.getTop();
            int bottom = view.getBottom();

            float multiplier = 0.5f * fractionDx;

            int checkWidth = (int) (check.getIntrinsicWidth() + check.getIntrinsicWidth() * multiplier);
            int checkHeight = (int) (check.getIntrinsicHeight() + check.getIntrinsicHeight() * multiplier);
            // The icon is centered vertically in the row, whatever its scaled height.
            int checkTop = top + (viewHeight - checkHeight) / 2;
            int checkBottom = top + (viewHeight - checkHeight) / 2 + checkHeight;
            int checkAlpha = (int) (255 * fractionDx);

            int backgroundLeft;
            int backgroundRight;
            int checkLeft;
            int checkRight;

            // A right swipe (dX > 0) fills the background from the row's left edge and places the
            // icon checkMargin in from the left. A left swipe fills from right + dX to the right
            // edge and places the icon checkMargin in from the right.
            if (dX > 0) {
                backgroundLeft = view.getLeft();
                backgroundRight = (int) dX;
                checkLeft = left + checkMargin;
                checkRight = checkLeft + checkWidth;
            } else {
                backgroundLeft = (int) (right + dX);
                backgroundRight = right;
                checkRight = right - checkMargin;
                checkLeft = checkRight - checkWidth;
            }

            // The background and icon are drawn before super.onChildDraw, so the translated row is
            // painted on top of them.
            background.setBounds(backgroundLeft, top, backgroundRight, bottom);
            background.draw(c);

            check.setBounds(checkLeft, checkTop, checkRight, checkBottom);
            check.setAlpha(checkAlpha);
            check.draw(c);

            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }
}
