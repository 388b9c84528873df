/*
 * A GridView whose own onTouchEvent returns false for every event, so the grid neither scrolls nor
 * consumes touches that reach it.
 */
package com.obrelor.smarthome.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class GridViewForUntouch extends GridView {

    public GridViewForUntouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
