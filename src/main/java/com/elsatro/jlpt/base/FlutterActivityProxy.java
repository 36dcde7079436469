/*
 * Flutter host activity that registers method channels on its engine during onCreate. A static
 * flag records whether an instance is alive between onCreate and onDestroy. Attaching to a window
 * logs and dismisses the shared tip overlay before the Flutter content shows.
 */
package com.elsatro.jlpt.base;

import android.os.Bundle;

import io.flutter.embedding.android.FlutterActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.FlutterChannelHandler;
import unnamed.TipOverlay;
import unnamed.Logger2;
import unnamed.StringDecoder;

public final class FlutterActivityProxy extends FlutterActivity {
    public static final Companion Companion = new Companion();
    /**
     * Shared by all instances. It is set to true after the channels are registered and set to
     * false at the start of onDestroy.
     */
    public static final AtomicBoolean isAttached = new AtomicBoolean(false);


    @Override
    public void onAttachedToWindow() {
        Logger2.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        TipOverlay.getInstance().dismissAnimated();
        super.onAttachedToWindow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come after super.onCreate, which sets up the engine that getFlutterEngine
        // returns.
        FlutterChannelHandler.INSTANCE.registerMethodChannels(this.getFlutterEngine());
        isAttached.set(true);
    }

    @Override
    public void onDestroy() {
        isAttached.set(false);
        super.onDestroy();
    }


    @Override
    public void onDetachedFromWindow() {
        Logger2.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        super.onDetachedFromWindow();
    }

    public static final class Companion {

        public Companion() {

        }

    }

}
