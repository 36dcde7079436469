package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.zav;

public final class ResolveAccountResponseCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new zav[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.F(parcel);
        int intValue = 0;
        IBinder iBinder = null;
        ConnectionResult connectionResult = null;
        boolean firstFlag = false;
        boolean secondFlag = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.y(parcel);
            int fieldId = SafeParcelReader.u(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            if (fieldId != 5) {
                                SafeParcelReader.E(parcel, header);
                            } else {
                                secondFlag = SafeParcelReader.v(parcel, header);
                            }
                        } else {
                            firstFlag = SafeParcelReader.v(parcel, header);
                        }
                    } else {
                        connectionResult = (ConnectionResult) SafeParcelReader.n(parcel, header, ConnectionResult.CREATOR);
                    }
                } else {
                    iBinder = SafeParcelReader.z(parcel, header);
                }
            } else {
                intValue = SafeParcelReader.A(parcel, header);
            }
        }
        SafeParcelReader.t(parcel, end);
        return new zav(intValue, iBinder, connectionResult, firstFlag, secondFlag);
    }
}
