/*
 * Gives each item of the horizontal suggestion list 4 dp of space above and 8 dp on its right,
 * converted to pixels on every offset query.
 */
package com.elsatro.jlpt.modules.convert;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.ScreenMetrics;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull final Rect outRect, @NonNull final View view, @NonNull final RecyclerView parent, @NonNull final RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Left and bottom keep the values set by the super call.
        outRect.top = ScreenMetrics.getInstance().dpToPx(4.0F);
        outRect.right = ScreenMetrics.getInstance().dpToPx(8.0F);
    }
}
