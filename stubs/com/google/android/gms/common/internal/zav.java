// Stand-in for a Google Play services class. In the served play-services AARs the constructors that
// the project's own pieces call (their creators, kept in package unnamed) are package-private, and
// the members are named otherwise; so this package is written here. No Google service is reached.
// The answer to resolving an account; its CREATOR is the project's own unnamed.ResolveAccountResponseCreator.
package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;

public final class zav {
    public static final Parcelable.Creator<zav> CREATOR = Creators.of("unnamed.ResolveAccountResponseCreator");

    private final int versionCode;
    private final IBinder accountAccessor;
    private final ConnectionResult connectionResult;
    private final boolean saveDefaultAccount;
    private final boolean fromCrossClientAuth;

    public zav(int versionCode, IBinder accountAccessor, ConnectionResult connectionResult, boolean saveDefaultAccount,
               boolean fromCrossClientAuth) {
        this.versionCode = versionCode;
        this.accountAccessor = accountAccessor;
        this.connectionResult = connectionResult;
        this.saveDefaultAccount = saveDefaultAccount;
        this.fromCrossClientAuth = fromCrossClientAuth;
    }
}
