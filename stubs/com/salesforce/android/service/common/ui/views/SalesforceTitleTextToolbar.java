/*
 * Stand-in for the maker's shared UI views (not served): a toolbar that shows its title text.
 */
package com.salesforce.android.service.common.ui.views;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

public class SalesforceTitleTextToolbar extends Toolbar {
    public SalesforceTitleTextToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }
}
