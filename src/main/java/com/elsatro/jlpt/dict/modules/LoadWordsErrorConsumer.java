/*
 * Used by loadWordLists: runs ErrorConsumer's handling for the failure, then removes the shared
 * loading overlay immediately.
 */
package com.elsatro.jlpt.dict.modules;

import unnamed.ErrorConsumer;
import unnamed.TipOverlay;

final class LoadWordsErrorConsumer extends ErrorConsumer {

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        TipOverlay.getInstance().removeImmediately();
    }
}
