/*
 * Rebuilds a Scope from a SafeParcel-encoded Parcel by walking field headers up to the object's
 * end position, then constructs the Scope from the values read.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

/**
 * Factory for creating {@link Scope} instances from Parcels.
 */
public final class ScopeCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        // These defaults are kept when a field is absent from the parcel.
        int tmpVersion = 0;
        String tmpUri = null;

        int tmpObjSize = SafeParcelReader.validateObjectHeader(in);
        while(in.dataPosition() < tmpObjSize) {
            final int header = SafeParcelReader.readHeader(in);
            final int tmpFieldVal = SafeParcelReader.getFieldId(header);
            // Field 1 supplies the version int and field 2 the string. Other ids are skipped so
            // unknown fields don't stop reading, and a repeated id keeps its last value.
            if(tmpFieldVal != 1) {
                if(tmpFieldVal != 2) {
                    SafeParcelReader.skipUnknownField(in, header);
                } else {
                    tmpUri = SafeParcelReader.createString(in, header);
                }
            } else {
                tmpVersion = SafeParcelReader.readInt(in, header);
            }
        }

        SafeParcelReader.ensureAtEnd(in, tmpObjSize);
        return new Scope(tmpVersion, tmpUri);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Scope[size];
    }
}
