/*
 * Second step of auto-advance: once ScrollToPositionRunnable has scrolled, it finds the row at the
 * target position by its bean tag and toggles playback through that row's play button.
 */
package com.elsatro.jlpt.modules.exam;

import android.view.View;
import android.widget.ImageView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.model.biz.SentenceShowBean;

public class ScrollHighlightRunnable implements Runnable {
    public final ScrollToPositionRunnable parent;

    public ScrollHighlightRunnable(ScrollToPositionRunnable scrollToPositionRunnable) {
        this.parent = scrollToPositionRunnable;
    }

    @Override
    public void run() {
        // The position is checked against the current row count, since the list may have changed
        // after posting.
        if(parent.sentence.adapter !=null && parent.sentence.adapter.getDataCount()>parent.position){
            SentenceShowBean sentenceBean = MyFavouriteSentence.SentenceAdapter.itemsOf(parent.sentence.adapter).get(parent.position);
            View itemView = parent.sentence.recyclerView.findViewWithTag(sentenceBean);
            if(itemView!=null){
                // findViewWithTag can match the row root, also tagged with the bean, in which case
                // its play button is looked up.
                if (!(itemView instanceof ImageView)) {
                    itemView = itemView.findViewById(R.id.item_action);
                }
                if (itemView != null) {
                    parent.sentence.toggleSentencePlayback(itemView, sentenceBean);
                }
            }
        }
    }
}
