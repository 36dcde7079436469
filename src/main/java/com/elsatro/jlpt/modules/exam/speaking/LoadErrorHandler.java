/*
 * Handles a failed record load: after the base handling it removes the loading overlay and shows
 * the activity's exit dialog.
 */
package com.elsatro.jlpt.modules.exam.speaking;

import unnamed.ErrorConsumer;
import unnamed.TipOverlay;

public class LoadErrorHandler extends ErrorConsumer {
    public final LoadRecordsTask task;

    public LoadErrorHandler(LoadRecordsTask task) {
        this.task = task;
    }

    @Override
    public void onError(Throwable ex) {
        super.onError(ex);
        TipOverlay.getInstance().removeImmediately();
        task.activity.showExitDialog();
    }
}
