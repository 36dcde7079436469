/*
 * Tip-overlay listener; done and previous clicks just run the inherited handlers.
 */
package unnamed;

public final class DialogCallback extends TipOverlay2.TipListenerAdapter {
    @Override
    public void onDoneClicked() {
        super.onDoneClicked();
    }

    @Override
    public void onPreviousClicked() {
        super.onPreviousClicked();
    }
}
