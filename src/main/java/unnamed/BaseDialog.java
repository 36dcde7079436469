package unnamed;

/**
 * What the app's overlay dialogs (TipOverlay, TipOverlay2, Popup, SharePanel, TokenPopup,
 * InputDialogHelper, ActionSheet, ...) have in common: each lays its own view over the activity's
 * window and takes it away again; they share no code.
 */
public abstract class BaseDialog {
}
