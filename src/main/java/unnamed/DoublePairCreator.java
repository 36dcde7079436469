/*
 * Rebuilds a zzxv from a Parcel in safe-parcel form that carries two doubles, and creates typed
 * zzxv arrays for the Parcelable machinery.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_barcode.zzxv;

public final class DoublePairCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        // validateObjectHeader returns the position where this object's data ends, and the loop
        // reads field headers until dataPosition reaches that point.
        int headerEnd = SafeParcelReader.validateObjectHeader(parcel);
        double firstValue = 0.0D;
        double secondValue = 0.0D;

        while(parcel.dataPosition() < headerEnd) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            // Field 1 fills firstValue and field 2 fills secondValue, and any other id is skipped.
            // A field that never appears keeps 0.0, so an empty object gives zzxv(0.0, 0.0).
            if(fieldId != 1) {
                if(fieldId != 2) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    secondValue = SafeParcelReader.readDouble(parcel, header);
                }
            } else {
                firstValue = SafeParcelReader.readDouble(parcel, header);
            }
        }

        // Confirms that reading stopped exactly at the object's end before the value is built.
        SafeParcelReader.ensureAtEnd(parcel, headerEnd);
        return new zzxv(firstValue, secondValue);
    }

    @Override
    public final Object[] newArray(int count)
    {
        return new zzxv[count];
    }
}
