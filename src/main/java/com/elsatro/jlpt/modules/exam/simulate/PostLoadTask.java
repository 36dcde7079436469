/*
 * Runs after QuestionLoadTask with the loaded beans and sets up the fragment's screen from them,
 * doing nothing if the activity has detached. It updates the sort label on tablets or binds the
 * favorite view otherwise, then hands the list and mode to setupQuestionList.
 */
package com.elsatro.jlpt.modules.exam.simulate;

import java.util.ArrayList;

import unnamed.DeviceHelper;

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
        if (DeviceHelper.isTablet(this.owner.fragment.getActivity())) {
            ((SimulateActivity) this.owner.fragment.getBaseActivity()).updateSortLabel();
        } else {
            this.owner.fragment.bindFavoriteView(this.owner.fragment.subtitleView);
        }
        // The exam header is loaded only on a fresh, non-restore load at position 0 in review
        // mode.
        if (!this.owner.restoreMode) {
            if (this.owner.fragment.currentPosition == 0 && this.owner.fragment.isReviewMode) {
                this.owner.fragment.loadExamHeader();
            }
        }
        if (this.owner.fragment.currentPosition == 0 && this.owner.fragment.isReviewMode) {
            this.owner.fragment.getActivity().getWindow().addFlags(128);
        }
        this.owner.fragment.setupQuestionList(this.questions, this.owner.mode);
        // Restored or finished sessions show the progress bar as full.
        if (this.owner.restoreMode || this.owner.fragment.finished) {
            this.owner.fragment.progressBar.setProgress(this.owner.fragment.progressBar.getMax());
        }
    }
}
