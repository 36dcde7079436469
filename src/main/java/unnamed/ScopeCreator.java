package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

/**
 * Factory for creating {@link Scope} instances from Parcels.
 */
public final class ScopeCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        int tmpVersion = 0;
        String tmpUri = null;

        int tmpObjSize = ParcelReader.beginObjectHeader(in);
        while(in.dataPosition() < tmpObjSize) {
            final int header = ParcelReader.readFieldHeader(in);
            final int tmpFieldVal = ParcelReader.getFieldId(header);
            if(tmpFieldVal != 1) {
                if(tmpFieldVal != 2) {
                    ParcelReader.skipUnknownField(in, header);
                } else {
                    tmpUri = ParcelReader.readString(in, header);
                }
            } else {
                tmpVersion = ParcelReader.readInt(in, header);
            }
        }

        ParcelReader.checkEnd(in, tmpObjSize);
        return new Scope(tmpVersion, tmpUri);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Scope[size];
    }
}
