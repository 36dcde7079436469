// Stand-in for a Google Play services class. In the served play-services AARs the constructors that
// the project's own pieces call (their creators, kept in package unnamed) are package-private, and
// the members are named otherwise; so this package is written here. No Google service is reached.
// The result of a sign-in.
package com.google.android.gms.signin.internal;

import android.content.Intent;

public final class zaa {
    private final int versionCode;
    private final int connectionResultCode;
    private final Intent rawAuthResolutionIntent;

    public zaa(int versionCode, int connectionResultCode, Intent rawAuthResolutionIntent) {
        this.versionCode = versionCode;
        this.connectionResultCode = connectionResultCode;
        this.rawAuthResolutionIntent = rawAuthResolutionIntent;
    }
}
