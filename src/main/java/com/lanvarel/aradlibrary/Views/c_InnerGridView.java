package com.lanvarel.aradlibrary.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that measures to the full height of its rows, for use inside a ScrollView.
 */
public class c_InnerGridView extends GridView {

    public c_InnerGridView(Context context) {
        super(context);
    }

    public c_InnerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public c_InnerGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
