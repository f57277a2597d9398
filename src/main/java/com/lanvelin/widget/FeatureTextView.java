/*
 * TextView subclass whose three constructors pass straight to TextView, so it can be built from
 * code or inflated from layout XML; it adds only an empty method.
 */
package com.lanvelin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FeatureTextView extends TextView {

    public FeatureTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FeatureTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeatureTextView(Context context) {
        super(context);
    }

    /**
     * i) Does nothing.
     */
    public void setOnVisibilityListner() {
    }

}
