/*
 * Bridges the compat type to android.app.RemoteInput: single items convert through
 * Impl.buildRemoteInput, and Impl also wraps the platform's static helpers for intent results.
 */
package unnamed;

import android.app.RemoteInput;
import android.content.Intent;
import android.os.Bundle;

public abstract class RemoteInputCompat {

    public static RemoteInput toRemoteInput(RemoteInputCompat in) {
        return Impl.buildRemoteInput(in);
    }

    public static RemoteInput[] toRemoteInputs(RemoteInputCompat[] aMessagingStyle) {
        // Null input gives null; otherwise the output keeps order and length, one conversion per
        // element.
        if (aMessagingStyle == null) {
            return null;
        }
        RemoteInput[] outs = new RemoteInput[aMessagingStyle.length];
        for (int i = 0; i < aMessagingStyle.length; i++) {
            outs[i] = toRemoteInput(aMessagingStyle[i]);
        }
        return outs;
    }

    public abstract static class Impl {

        public static void addResultsToIntent(Object remoteInputs, Intent intent, Bundle bundle) {
            // Throws ClassCastException unless remoteInputs is a RemoteInput array.
            RemoteInput.addResultsToIntent((RemoteInput[]) remoteInputs, intent, bundle);
        }

        public static RemoteInput buildRemoteInput(RemoteInputCompat remoteInputCompat) {
            throw null;
        }

        public static Bundle getResultsFromIntent(Intent intent) {
            return RemoteInput.getResultsFromIntent(intent);
        }
    }
}
