/*
 * FrameLayout that, when inflated with attributes, passes itself and those attributes to
 * RoundViewHelper.Companion.applyRoundAttrs.
 */
package com.elsatro.jlpt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.RoundViewHelper;

public final class RoundFrameLayout extends FrameLayout {

    public RoundFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        RoundViewHelper.Companion.applyRoundAttrs(this, attrs);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        RoundViewHelper.Companion.applyRoundAttrs(this, attrs);
    }

    public RoundFrameLayout(Context context) {
        // This constructor has no AttributeSet, so applyRoundAttrs is not called.
        super(context);
    }
}
