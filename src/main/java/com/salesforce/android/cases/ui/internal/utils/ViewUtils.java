/*
 * Static helpers that fade a view in or out over 200 ms and recolour a Snackbar's text, and
 * optionally its background. A fade does nothing to a null view or one already in the target
 * state.
 */
package com.salesforce.android.cases.ui.internal.utils;

import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

/**
 * Showing and hiding views, and colouring snackbars.
 */
public final class ViewUtils {

    private static final long FADE_DURATION_MS = 200;

    private ViewUtils() {
    }

    public static void fadeIn(View view) {
        if (view == null || view.getVisibility() == View.VISIBLE) return;
        // Alpha drops to 0 before the view turns visible, so it does not appear at full opacity
        // before the animation starts. setListener(null) clears any listener left on the view's
        // animator.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(FADE_DURATION_MS).setListener(null);
    }

    public static void fadeOut(final View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        // GONE is set only in the end action, so the view keeps its place in the layout while it
        // fades.
        view.animate().alpha(0f).setDuration(FADE_DURATION_MS).withEndAction(() -> view.setVisibility(View.GONE));
    }

    public static void styleSnackbar(Snackbar snackbar, int textColor) {
        styleSnackbarTextColor(snackbar, textColor);
    }

    public static void styleSnackbar(Snackbar snackbar, int backgroundColor, int textColor) {
        snackbar.getView().setBackgroundColor(backgroundColor);
        styleSnackbarTextColor(snackbar, textColor);
    }

    public static void styleSnackbarTextColor(Snackbar snackbar, int textColor) {
        // Finds the support library's snackbar_text view inside the snackbar's own layout and
        // recolours it.
        TextView text = snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
        text.setTextColor(textColor);
    }
}
