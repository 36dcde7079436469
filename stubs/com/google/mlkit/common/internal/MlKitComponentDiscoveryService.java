// Stand-in for ML Kit's component discovery service: the served com.google.mlkit:common brings Play
// services, whose classes the project's own pieces need in the stand-in form of stubs/com/google/android/gms.
// It registers no component.
package com.google.mlkit.common.internal;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MlKitComponentDiscoveryService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
