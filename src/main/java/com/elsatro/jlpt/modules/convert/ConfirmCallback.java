/*
 * Tip overlay listener whose done and previous handlers only call the adapter's own handling,
 * adding nothing.
 */
package com.elsatro.jlpt.modules.convert;

import unnamed.TipOverlay2;

public final class ConfirmCallback extends TipOverlay2.TipListenerAdapter {

    @Override public void onDoneClicked() {
        super.onDoneClicked();
    }

    @Override public void onPreviousClicked() {
        super.onPreviousClicked();
    }
}
