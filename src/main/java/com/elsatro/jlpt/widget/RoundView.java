/*
 * Plain View that, when inflated with attributes, passes itself and those attributes to
 * RoundViewHelper.Companion.applyRoundAttrs.
 */
package com.elsatro.jlpt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.RoundViewHelper;

public final class RoundView extends View {

    public RoundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        RoundViewHelper.Companion.applyRoundAttrs(this, attrs);
    }

    public RoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RoundViewHelper.Companion.applyRoundAttrs(this, attrs);
    }

    public RoundView(Context context) {
        // This constructor has no AttributeSet, so applyRoundAttrs is not called.
        super(context);
    }
}
