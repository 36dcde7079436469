package unnamed;

import androidx.appcompat.view.ActionMode;

/**
 * Callbacks for support action modes: notified when a mode starts and when it finishes, and asked
 * to supply a mode for a callback before one starts.
 */
public interface SupportActionModeListener {
    void onSupportActionModeFinished(ActionMode actionMode);

    void onSupportActionModeStarted(ActionMode actionMode);

    ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback);
}
