/*
 * Receives the text messages that the SQL, word and recite sync stages send back, and turns them
 * into toasts.
 */
package com.elsatro.jlpt.utils;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;

import io.reactivex.functions.Consumer;

import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.ToastManager;

public class SyncMessageConsumer implements Consumer<String> {
    
    public final SyncFunction outer;
    
    public SyncMessageConsumer(SyncFunction function) {
        this.outer = function;
    }
    public void showSyncResult(String msg) {
        // A message containing the marker substring is kept under a preference key and shown as
        // is. Any other message is dropped unless showToast was set, in which case the generic
        // sync_success text is shown through showError. msg must be non-null.
        if (msg.contains(StringDecoder.decode("", ""))) {
            PreferenceStore.getInstance().putString(StringDecoder.decode("", ""), msg);
            ToastManager.getInstance().showMessage(msg);
        } else if (this.outer.outer.showToast) {
            ToastManager.getInstance().showError(App.getInstance2().getString(R.string.sync_success));
        }
    }
    
    @Override
    public void accept(String s) {
        showSyncResult(s);
    }
    
}
