/*
 * Rebuilds a zax from a Parcel in the SafeParcel format. It reads the object header to learn where
 * the object ends, then reads field headers up to that position and keeps each known field by its
 * id. Unknown ids are skipped, so data carrying extra fields still parses. Fields that are absent
 * keep 0 or null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.zax;

public final class ScopedResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        Scope[] scopeArr = null;
        while (parcel.dataPosition() < end) {
            int readFieldHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readFieldHeader)) {
                case 1:
                    i = SafeParcelReader.readInt(parcel, readFieldHeader);
                    break;
                case 2:
                    // Field 2 goes into i3 and field 3 into i2, and the constructor call takes (i,
                    // i3, i2, ...), so the arguments arrive in field-id order 1, 2, 3.
                    i3 = SafeParcelReader.readInt(parcel, readFieldHeader);
                    break;
                case 3:
                    i2 = SafeParcelReader.readInt(parcel, readFieldHeader);
                    break;
                case 4:
                    scopeArr = (Scope[]) SafeParcelReader.createTypedArray(parcel, readFieldHeader, Scope.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readFieldHeader);
                    break;
            }
        }
        // Fails when the read position does not land exactly on end, for example when a field's
        // length ran past the object.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zax(i, i3, i2, scopeArr);
    }

    @Override
    public final Object[] newArray(int i) {
        // Typed array used by Parcel when it reads lists or arrays of this object.
        return new zax[i];
    }
}
