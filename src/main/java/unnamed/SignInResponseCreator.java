/*
 * Parcelable creator that rebuilds a zak from a SafeParcel-encoded parcel. createFromParcel reads
 * the object header to learn where the object ends, then reads field headers until that position.
 * It assigns field 1 as the int version code, field 2 as a ConnectionResult and field 3 as a zav,
 * and skips any other id. Finally it checks that reading stopped exactly at the object's end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.signin.internal.zak;

public final class SignInResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // A field missing from the parcel keeps its default here: null for the two objects and 0
        // for the version code.
        ConnectionResult connectionResult = null;
        int versionCode = 0;
        zav response = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                versionCode = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                connectionResult = (ConnectionResult) SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
            } else if (fieldId != 3) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                response = (zav) SafeParcelReader.createParcelable(parcel, header, zav.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zak(versionCode, connectionResult, response);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an array of nulls typed as zak, as Parcelable.Creator requires.
        return new zak[size];
    }
}
