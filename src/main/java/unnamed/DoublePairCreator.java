package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_barcode.zzxv;

public final class DoublePairCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int headerEnd = ParcelReader.validateObjectHeader(parcel);
        double firstValue = 0.0D;
        double secondValue = 0.0D;

        while(parcel.dataPosition() < headerEnd) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if(fieldId != 1) {
                if(fieldId != 2) {
                    ParcelReader.skipUnknownField(parcel, header);
                } else {
                    secondValue = ParcelReader.readDouble(parcel, header);
                }
            } else {
                firstValue = ParcelReader.readDouble(parcel, header);
            }
        }

        ParcelReader.ensureAtEnd(parcel, headerEnd);
        return new zzxv(firstValue, secondValue);
    }

    @Override
    public final Object[] newArray(int count)
    {
        return new zzxv[count];
    }
}
