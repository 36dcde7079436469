package com.elsatro.jlpt.modules.exam.simulate;

import java.util.ArrayList;

import unnamed.ScreenUtils;

public class PostLoadTask implements Runnable {

    public final QuestionLoadTask owner;
    public final ArrayList questions;


    public PostLoadTask(QuestionLoadTask owner, ArrayList list) {
        this.owner = owner;
        this.questions = list;
    }

    @Override
    public void run() {
        if (!this.owner.fragment.isActivityAttached()) {
            return;
        }
        if (ScreenUtils.isTablet(this.owner.fragment.getActivity())) {
            ((SimulateActivity) this.owner.fragment.getBaseActivity()).updateSortLabel();
        } else {
            this.owner.fragment.updateLabelView(QuestionFragment.getFavoriteTextView(this.owner.fragment));
        }
        if (!this.owner.restoreMode) {
            if (QuestionFragment.getSelectedIndex(this.owner.fragment) == 0 && QuestionFragment.isShowingAnswers(this.owner.fragment)) {
                QuestionFragment.onFirstPageEntered(this.owner.fragment);
            }
        }
        if (QuestionFragment.getSelectedIndex(this.owner.fragment) == 0 && QuestionFragment.isShowingAnswers(this.owner.fragment)) {
            this.owner.fragment.getActivity().getWindow().addFlags(128);
        }
        QuestionFragment.bindResults(this.owner.fragment, this.questions, this.owner.mode);
        if (this.owner.restoreMode || QuestionFragment.isFilterEnabled(this.owner.fragment)) {
            QuestionFragment.getProgressBar(this.owner.fragment).setProgress(QuestionFragment.getProgressBar(this.owner.fragment).getMax());
        }
    }
}
