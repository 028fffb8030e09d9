/*
 * Adds a gap below each row except the last, then paints the divider drawable into that gap. The
 * drawable is inset from the list's own padding plus the given left and right paddings.
 * getItemOffsets makes the gap as tall as the drawable's intrinsic height, and onDraw fills that
 * same height below each child.
 */
package com.salesforce.android.cases.ui.internal.utils;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the divider below every row but the last, inset by the given paddings.
 */
public class VerticalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int leftPadding;
    private final int rightPadding;

    public VerticalDividerItemDecoration(Drawable divider, int leftPadding, int rightPadding) {
        this.divider = divider;
        this.leftPadding = leftPadding;
        this.rightPadding = rightPadding;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The row is not last when its adapter position is below itemCount - 1. With 3 items,
        // positions 0 and 1 get a gap and position 2 does not.
        if (parent.getChildAdapterPosition(view) < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + leftPadding;
        int right = parent.getWidth() - parent.getPaddingRight() - rightPadding;
        // Loops over the children laid out on screen, not adapter items, and skips the last of
        // them.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            // The divider starts at the child's bottom edge, inside the gap that getItemOffsets
            // reserved.
            int top = child.getBottom();
            divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
            divider.draw(canvas);
        }
    }
}
