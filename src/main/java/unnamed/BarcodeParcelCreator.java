/*
 * Rebuilds a zzxu object from a SafeParcel: after validating the header it reads tagged fields
 * until the object's end position, then builds the object from what it found. Missing fields stay
 * 0 or null, and because each field is matched by id, their order in the parcel does not matter.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_barcode.zzxu;

public final class BarcodeParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String firstValue = null;
        String secondValue = null;
        String thirdValue = null;
        int intValue = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            // Field 1 is the int; fields 2, 3 and 4 are the strings passed in that order; any
            // other id is skipped using its header.
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            SafeParcelReader.skipUnknownField(parcel, header);
                        } else {
                            thirdValue = SafeParcelReader.createString(parcel, header);
                        }
                    } else {
                        secondValue = SafeParcelReader.createString(parcel, header);
                    }
                } else {
                    firstValue = SafeParcelReader.createString(parcel, header);
                }
            } else {
                intValue = SafeParcelReader.readInt(parcel, header);
            }
        }
        // Throws if reading did not stop exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzxu(intValue, firstValue, secondValue, thirdValue);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzxu[i];
    }
}
