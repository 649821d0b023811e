package com.ixlevik.travelexpensemanager.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List view that measures all its rows, for use inside a scrolling page
 */
public class NonScrollListView extends ListView {

    /**
     * Two-argument constructor used when the view is inflated from a layout.
     */
    public NonScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a MeasureSpec holds makes ListView add up every row
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Width constraints pass through unchanged; only the height is unbounded, so every row is
        // measured.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
