/*
 * Subscriber that discards the value emitted by the background SyncFunction chain that
 * SyncCompleteConsumer starts.
 */
package com.elsatro.jlpt.utils;

import io.reactivex.functions.Consumer;

public class NoopConsumer implements Consumer<Object> {
    
    public final SyncCompleteConsumer outer;
    
    public NoopConsumer(SyncCompleteConsumer c) {
        this.outer = c;
    }
    @Override
    public void accept(Object result) {
    }
    
}
