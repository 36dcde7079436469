/*
 * Rebuilds zav objects from a Parcel written in SafeParcel format, field by field.
 * createFromParcel reads the object header to learn where the object ends. It then loops over
 * tagged fields until that position: id 1 is an int, 2 an IBinder, 3 a ConnectionResult, and 4 and
 * 5 are booleans. Ids it does not know are skipped, and any field that never appears keeps its
 * default of 0, null or false. Finally it checks that reading stopped exactly at the end before
 * calling the five-argument constructor.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ResolveAccountResponseCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        // Room for size elements; every slot starts as null.
        return new zav[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The value returned is the absolute data position where this object's fields end, and the
        // loop below reads up to it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int intValue = 0;
        IBinder iBinder = null;
        ConnectionResult connectionResult = null;
        boolean firstFlag = false;
        boolean secondFlag = false;
        // Fields may arrive in any order; a repeated id overwrites the earlier value because the
        // last read wins.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            if (fieldId != 5) {
                                SafeParcelReader.skipUnknownField(parcel, header);
                            } else {
                                secondFlag = SafeParcelReader.readBoolean(parcel, header);
                            }
                        } else {
                            firstFlag = SafeParcelReader.readBoolean(parcel, header);
                        }
                    } else {
                        connectionResult = (ConnectionResult) SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
                    }
                } else {
                    iBinder = SafeParcelReader.readIBinder(parcel, header);
                }
            } else {
                intValue = SafeParcelReader.readInt(parcel, header);
            }
        }
        // This guards against a loop that overran the declared object length, for example because
        // a field was read with the wrong size.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zav(intValue, iBinder, connectionResult, firstFlag, secondFlag);
    }
}
