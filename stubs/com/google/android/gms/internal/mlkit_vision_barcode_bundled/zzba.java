// Stand-in for a Google Play services class. In the served play-services AARs the constructors that
// the project's own pieces call (their creators, kept in package unnamed) are package-private, and
// the members are named otherwise; so this package is written here. No Google service is reached.
// The options of a barcode scanner; its CREATOR is the project's own unnamed.BarcodeParcelCreator2.
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class zzba implements Parcelable {
    public static final Parcelable.Creator<zzba> CREATOR =
            com.google.android.gms.common.internal.Creators.of("unnamed.BarcodeParcelCreator2");

    private final int supportedFormats;
    private final boolean enableAllPotentialBarcodes;

    public zzba(int supportedFormats, boolean enableAllPotentialBarcodes) {
        this.supportedFormats = supportedFormats;
        this.enableAllPotentialBarcodes = enableAllPotentialBarcodes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, supportedFormats);
        SafeParcelWriter.writeBoolean(dest, 2, enableAllPotentialBarcodes);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
