/*
 * Handles a pick in the filter action sheet shown by WordSearchSuggestionConsumer. It requires
 * login and ignores a repeat of the current choice. It then relabels the anchor view, closes the
 * sheet and applies the picked key as one of three filters on the result adapter's question
 * adapter before refreshing the labels. Dismissal restores the down arrow that the consumer
 * replaced with an up arrow.
 */
package com.elsatro.jlpt.dict.modules;

import android.app.Activity;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.modules.user.LoginActivity;

import unnamed.ActionSheet;
import unnamed.PreferenceStore;

public class WordSearchChoiceListener implements ActionSheet.ActionSheetListener {
    public final WordSearchSuggestionConsumer consumer;
    public final String[] choices;

    public WordSearchChoiceListener(WordSearchSuggestionConsumer consumer, String[] choices) {
        this.consumer = consumer;
        this.choices = choices;
    }

    @Override
    public void onItemSelected(int position) {
        // A logged-out user gets the login prompt, and the sheet stays open with nothing changed.
        if(!PreferenceStore.getInstance().isLoggedIn()) {
            LoginActivity.promptLogin((Activity)(consumer.anchorView.getContext()));
            return;
        }

        // The anchor tag must already hold an Integer. It stores the key index saved by the
        // previous pick, so picking the same position returns early.
        if (position == (Integer) consumer.anchorView.getTag()) return;

        consumer.anchorView.setText(choices[position]);
        ActionSheet.getInstance().dismiss();
        switch (consumer.anchorView.getId()) {
            case R.id.tv_show_filter_big_type:
                // Choices and items must line up by position; the tag becomes the picked item's
                // index in questionKeys, or -1 if it is absent.
                consumer.anchorView.setTag(consumer.resultAdapter.questionKeys.indexOf(consumer.items.get(position)));
                consumer.resultAdapter.questionAdapter.setPassageFilter((String) consumer.items.get(position));
                consumer.resultAdapter.refreshLabels(true, true);
                break;
            case R.id.tv_show_filter_n_type:
                consumer.anchorView.setTag(consumer.resultAdapter.wordKeys.indexOf(consumer.items.get(position)));
                consumer.resultAdapter.questionAdapter.setQuestionFilter((String) consumer.items.get(position));
                consumer.resultAdapter.refreshLabels(true, true);
                break;
            case R.id.tv_show_filter_year:
                consumer.anchorView.setTag(consumer.resultAdapter.grammarKeys.indexOf(consumer.items.get(position)));
                consumer.resultAdapter.questionAdapter.setOptionFilter((String) consumer.items.get(position));
                consumer.resultAdapter.refreshLabels(true, true);
                break;
        }
    }

    @Override
    public void onDismiss() {
        consumer.anchorView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_black, 0);
    }
}
