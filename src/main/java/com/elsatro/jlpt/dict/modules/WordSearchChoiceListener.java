package com.elsatro.jlpt.dict.modules;

import android.app.Activity;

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
        if(!PreferenceStore.getInstance().isLoggedIn()) {
            LoginActivity.promptLogin((Activity)(consumer.anchorView.getContext()));
            return;
        }

        if (position == (Integer) consumer.anchorView.getTag()) return;

        consumer.anchorView.setText(choices[position]);
        ActionSheet.getInstance().dismiss();
        switch (consumer.anchorView.getId()) {
            case 2131297857:
                consumer.anchorView.setTag(consumer.resultAdapter.questionKeys.indexOf(consumer.items.get(position)));
                consumer.resultAdapter.questionAdapter.setPassageFilter((String) consumer.items.get(position));
                consumer.resultAdapter.refreshLabels(true, true);
                break;
            case 2131297858:
                consumer.anchorView.setTag(consumer.resultAdapter.wordKeys.indexOf(consumer.items.get(position)));
                consumer.resultAdapter.questionAdapter.setQuestionFilter((String) consumer.items.get(position));
                consumer.resultAdapter.refreshLabels(true, true);
                break;
            case 2131297859:
                consumer.anchorView.setTag(consumer.resultAdapter.grammarKeys.indexOf(consumer.items.get(position)));
                consumer.resultAdapter.questionAdapter.setOptionFilter((String) consumer.items.get(position));
                consumer.resultAdapter.refreshLabels(true, true);
                break;
        }
    }

    @Override
    public void onDismiss() {
        consumer.anchorView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131230869, 0);
    }
}
