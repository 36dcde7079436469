/*
 * Runs on the IO thread: it marks DatabaseUtils as syncing and starts syncSqlUpdates, passing the
 * showToast flag as its force argument and a SyncMessageConsumer for the messages.
 */
package com.elsatro.jlpt.utils;

import com.elsatro.jlpt.data.local.DatabaseUtils;

import io.reactivex.functions.Function;

public class SyncFunction implements Function<Integer, Object> {
    
    public final SyncCompleteConsumer outer;
    
    public SyncFunction(SyncCompleteConsumer c) {
        this.outer = c;
    }
    @Override
    public Object apply(Integer result) {
        DatabaseUtils.getInstance().setSyncing(true);
        this.outer.outer.syncSqlUpdates(this.outer.showToast, new SyncMessageConsumer(this));
        return 1;
    }
    
}
