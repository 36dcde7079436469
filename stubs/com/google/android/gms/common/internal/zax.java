// Stand-in for a Google Play services class. In the served play-services AARs the constructors that
// the project's own pieces call (their creators, kept in package unnamed) are package-private, and
// the members are named otherwise; so this package is written here. No Google service is reached.
// The options of a sign-in button.
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class zax implements Parcelable {
    private final int versionCode;
    private final int buttonSize;
    private final int colorScheme;
    private final Scope[] scopes;

    public zax(int versionCode, int buttonSize, int colorScheme, Scope[] scopes) {
        this.versionCode = versionCode;
        this.buttonSize = buttonSize;
        this.colorScheme = colorScheme;
        this.scopes = scopes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, versionCode);
        SafeParcelWriter.writeInt(dest, 2, buttonSize);
        SafeParcelWriter.writeInt(dest, 3, colorScheme);
        SafeParcelWriter.writeTypedArray(dest, 4, scopes, flags);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
