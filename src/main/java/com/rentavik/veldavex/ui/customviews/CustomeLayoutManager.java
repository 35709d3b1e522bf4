package com.rentavik.veldavex.ui.customviews;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager whose canScrollVertically() result is fixed when it is constructed and never changes
 * afterwards.
 */
public class CustomeLayoutManager extends LinearLayoutManager {

    private boolean verticalScrollEnabled;

    public CustomeLayoutManager(Context context, boolean verticalScrollEnabled){
        super(context);
        this.verticalScrollEnabled = verticalScrollEnabled;
    }

    // Scrolling is allowed only when enabled through the constructor
    @Override
    public boolean canScrollVertically() {
        return verticalScrollEnabled;
    }
}
