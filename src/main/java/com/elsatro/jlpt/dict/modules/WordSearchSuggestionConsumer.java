/*
 * Acts as an RxJava consumer that receives the choice labels for one filter view. It opens an
 * action sheet anchored to the bottom-end of that view, flips the arrow up and sets a
 * WordSearchChoiceListener to handle picks. A null or empty array shows nothing.
 */
package com.elsatro.jlpt.dict.modules;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import com.elsatro.jlpt.R;

import io.reactivex.functions.Consumer;

import java.util.List;

import unnamed.ActionSheet;
import unnamed.TipOverlay;

public class WordSearchSuggestionConsumer implements Consumer<String[]> {
    public final WordSearchActivity.ResultPagerAdapter resultAdapter;
    public final int position;
    public final TextView anchorView;
    /**
     * Keys that line up with the choices by index; the listener reads the picked key from here.
     */
    public final List items;

    public WordSearchSuggestionConsumer(WordSearchActivity.ResultPagerAdapter resultAdapter, int position, TextView anchorView, List items) {
        this.resultAdapter = resultAdapter;
        this.position = position;
        this.anchorView = anchorView;
        this.items = items;
    }

    @Override
    public void accept(String[] choices) {
        showChooser(choices);
    }

    public void showChooser(String[] choices) {
        // Positions above 50 remove the tip overlay at once, before the choices are checked.
        if (position > 50) TipOverlay.getInstance().removeImmediately();

        if (choices != null && choices.length > 0) {
            anchorView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_black, 0);
            ActionSheet.getInstance().show((Activity)(anchorView.getContext()), true, choices, 1)
                    .setListener(new WordSearchChoiceListener(this, choices))
                    .setWindowAnimation(514)
                    .showAt(anchorView, Gravity.BOTTOM, Gravity.END);
        }
    }
}
