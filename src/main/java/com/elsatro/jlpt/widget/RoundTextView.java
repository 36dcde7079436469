/*
 * TextView that, when inflated with attributes, passes itself and those attributes to
 * RoundViewHelper.Companion.applyRoundAttrs.
 */
package com.elsatro.jlpt.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.RoundViewHelper;

public final class RoundTextView extends AppCompatTextView {

    public RoundTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        RoundViewHelper.Companion.applyRoundAttrs(this, attrs);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RoundViewHelper.Companion.applyRoundAttrs(this, attrs);
    }

    public RoundTextView(Context context) {
        // This constructor has no AttributeSet, so applyRoundAttrs is not called.
        super(context);
    }
}
