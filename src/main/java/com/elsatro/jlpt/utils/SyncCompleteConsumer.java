/*
 * Success handler for the session sync request made in UserInfoSyncUtils.syncAccount. It stamps a
 * preference with the current server time, starts SyncFunction on an IO thread to run the content
 * sync, then reports the fetched Boolean to the caller and frees the login-sync flag.
 */
package com.elsatro.jlpt.utils;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import unnamed.Logger2;
import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.TimeHelper;

public class SyncCompleteConsumer implements Consumer {
    
    public final UserInfoSyncUtils outer;
    public final boolean showToast;
    public final Consumer callback;
    
    public SyncCompleteConsumer(UserInfoSyncUtils utils, boolean show, Consumer c) {
        this.outer = utils;
        this.showToast = show;
        this.callback = c;
    }
    public void syncThenNotify(Boolean result) throws Exception {
        try {
            PreferenceStore.getInstance().putLong(StringDecoder.decode("", ""), TimeHelper.getInstance().getServerTimeMillis());
            // subscribeOn makes SyncFunction run later on an IO thread, so the callback in the
            // finally block fires before the content sync finishes.
            Disposable d = Flowable.just(1)
            .map(new SyncFunction(this))
            .subscribeOn(Schedulers.io())
            .subscribe(
                    new NoopConsumer(this));
            this.outer.addDisposable(d);
        } catch (Exception e) {
            Logger2.logError(e);
        } finally {
            // The finally block means the caller hears back and loginSyncing is released even when
            // scheduling the background work throws.
            this.callback.accept(result);
            this.outer.loginSyncing.set(false);
        }
    }
    
    @Override
    public void accept(Object result) throws Exception {
        // The emitted value must be a Boolean, or the cast throws ClassCastException.
        syncThenNotify((Boolean)result);
    }
    
}
