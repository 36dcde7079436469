package unnamed;

public final class DialogCallback extends TipOverlay2.TipListenerAdapter {
    @Override
    public void onPreviousClicked() {
        super.onPreviousClicked();
    }

    @Override
    public void onDoneClicked() {
        super.onDoneClicked();
    }
}
