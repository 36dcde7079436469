/*
 * Smooth-scrolls the favourites list to a row, then posts ScrollHighlightRunnable to start
 * playback there after the scroll is queued.
 */
package com.elsatro.jlpt.modules.exam;

public class ScrollToPositionRunnable implements Runnable {
    public final MyFavouriteSentence sentence;
    public final int position;

    public ScrollToPositionRunnable(MyFavouriteSentence sentence, int position) {
        this.sentence = sentence;
        this.position = position;
    }

    @Override
    public void run() {
        sentence.recyclerView.smoothScrollToPosition(position);
        sentence.recyclerView.post(new ScrollHighlightRunnable(this));
    }
}
