/*
 * Adapts one ML Kit barcode object to the ScannedCodeSource interface. Each overridden method
 * reads one value or sub-object from the wrapped barcode. For structured payloads it copies the
 * sub-object's getter values into the matching ScannedCode value type. Every structured getter
 * returns null when the barcode lacks that sub-object, so callers must null-check per payload
 * type. The adapter holds no state beyond the wrapped barcode, so each call re-reads the barcode
 * and builds a new result object.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.Rect;
import com.google.common.base.Preconditions;

import com.google.android.gms.internal.mlkit_vision_barcode.zzxp;
import com.google.android.gms.internal.mlkit_vision_barcode.zzxq;
import com.google.android.gms.internal.mlkit_vision_barcode.zzxr;
import com.google.android.gms.internal.mlkit_vision_barcode.zzxs;
import com.google.android.gms.internal.mlkit_vision_barcode.zzxt;
import com.google.android.gms.internal.mlkit_vision_barcode.zzxu;
import com.google.android.gms.internal.mlkit_vision_barcode.zzxv;
import com.google.android.gms.internal.mlkit_vision_barcode.zzxw;
import com.google.android.gms.internal.mlkit_vision_barcode.zzxx;
import com.google.android.gms.internal.mlkit_vision_barcode.zzxy;
import com.google.android.gms.internal.mlkit_vision_barcode.zzxz;
import com.google.android.gms.internal.mlkit_vision_barcode.zzya;
import com.google.android.gms.internal.mlkit_vision_barcode.zzyb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class BarcodeResultAdapter implements ScannedCodeSource {

    /**
     * The wrapped result is not null-checked, so a null barcode surfaces as a NullPointerException
     * on the first getter call.
     */
    public final zzyb barcode;

    public BarcodeResultAdapter(zzyb barcode) {
        this.barcode = barcode;
    }

    /**
     * Shared by a() for the event's two date-time sub-objects. A null proto passes through as
     * null, so an event missing either time still converts.
     */
    public static ScannedCode.DateTimeInfo toAddress(zzxq proto) {
        ScannedCode.DateTimeInfo result;
        if (proto == null) {
            return null;
        }
        // The eight getter values go to the constructor by position, so their order must match the
        // DateTimeInfo parameter order.
        result = new ScannedCode.DateTimeInfo(proto.K(), proto.j(), proto.c(), proto.e(), proto.g(), proto.I(), proto.O(), proto.M());
        return result;
    }

    @Override
    public final ScannedCode.EventInfo a() {
        zzxr proto = this.barcode.g();
        ScannedCode.EventInfo result;
        if (proto != null) {
            // The two nested date-time objects go through toAddress, so either may be null inside
            // a non-null EventInfo.
            result = new ScannedCode.EventInfo(proto.I(), proto.D(), proto.F(), proto.g(), proto.j(), toAddress(proto.e()), toAddress(proto.c()));
            return result;
        }
        return null;
    }

    @Override
    public final String b() {
        return this.barcode.k0();
    }

    @Override
    public final ScannedCode.PhoneInfo c() {
        zzxx proto = this.barcode.O();
        ScannedCode.PhoneInfo result;
        if (proto != null) {
            result = new ScannedCode.PhoneInfo(proto.e(), proto.c());
            return result;
        }
        return null;
    }

    @Override
    public final ScannedCode.LicenseInfo d() {
        zzxt proto = this.barcode.I();
        ScannedCode.LicenseInfo result;
        if (proto != null) {
            // Fourteen getter values are passed by position, so reordering them shifts values into
            // the wrong constructor parameters.
            result = new ScannedCode.LicenseInfo(proto.j(), proto.K(), proto.k0(), proto.S(), proto.M(), proto.D(), proto.c(), proto.e(), proto.F(), proto.b0(), proto.O(), proto.I(), proto.g(), proto.R());
            return result;
        }
        return null;
    }

    @Override
    public final Rect e() {
        int i;
        // Reduces the corner points to their axis-aligned bounding box, Rect(minX, minY, maxX,
        // maxY). Example: corners (10,20), (50,15), (55,60) and (12,65) give Rect(10, 15, 55, 65).
        // A null array gives null. An empty array keeps the start values, giving Rect(MAX_VALUE,
        // MAX_VALUE, MIN_VALUE, MIN_VALUE).
        Point[] points = this.barcode.o0();
        if (points != null) {
            // Each minimum starts at MAX_VALUE and each maximum at MIN_VALUE, so the first point
            // always replaces them.
            i = Integer.MAX_VALUE;
            int i2 = Integer.MIN_VALUE;
            int i3 = Integer.MAX_VALUE;
            int i4 = Integer.MIN_VALUE;
            for (Point point : points) {
                i = Math.min(i, point.x);
                i2 = Math.max(i2, point.x);
                i3 = Math.min(i3, point.y);
                i4 = Math.max(i4, point.y);
            }
            return new Rect(i, i3, i2, i4);
        }
        return null;
    }

    @Override
    public final String f() {
        return this.barcode.m0();
    }

    @Override
    public final int g() {
        return this.barcode.e();
    }

    @Override
    public final int getFormat() {
        return this.barcode.c();
    }

    @Override
    public final ScannedCode.BookmarkInfo getUrl() {
        zzxz proto = this.barcode.S();
        ScannedCode.BookmarkInfo result;
        if (proto != null) {
            result = new ScannedCode.BookmarkInfo(proto.c(), proto.e());
            return result;
        }
        return null;
    }

    @Override
    public final ScannedCode.SmsInfo h() {
        zzxy proto = this.barcode.R();
        ScannedCode.SmsInfo result;
        if (proto != null) {
            result = new ScannedCode.SmsInfo(proto.c(), proto.e());
            return result;
        }
        return null;
    }

    @Override
    public final ScannedCode.ContactDetails i() {
        // Builds contact details from the optional name plus two strings and four lists. The name
        // stays null when its sub-object is absent. Each list is empty rather than null when its
        // source array is null. Null entries are skipped in the phone, email and address arrays.
        zzxs proto = this.barcode.j();

        ScannedCode.ContactDetails result;
        if (proto != null) {
            zzxw nameProto = proto.c();

            ScannedCode.NameInfo name = null;
            if (nameProto != null) {
                name = new ScannedCode.NameInfo(nameProto.e(), nameProto.j(), nameProto.g(), nameProto.c(), nameProto.F(), nameProto.D(), nameProto.I());
            }
            String rawValue = proto.e();
            String rawBytes = proto.D();
            zzxx[] phones = proto.I();
            List<ScannedCode.PhoneInfo> arrayList = new ArrayList<>();
            if (phones != null) {
                for (zzxx phone : phones) {
                    if (phone != null) {
                        arrayList.add(new ScannedCode.PhoneInfo(phone.e(), phone.c()));
                    }
                }
            }
            zzxu[] urlBookmark = proto.j();
            List<ScannedCode.EmailInfo> arrayList2 = new ArrayList<>();
            if (urlBookmark != null) {
                for (zzxu emailProto : urlBookmark) {
                    if (emailProto != null) {
                        arrayList2.add(new ScannedCode.EmailInfo(emailProto.c(), emailProto.e(), emailProto.F(), emailProto.D()));
                    }
                }
            }
            // Arrays.asList wraps the array as a fixed-size list that keeps any null elements,
            // unlike the mutable empty ArrayList used when the array is null.
            List<String> arrayList3 = proto.K() != null ? Arrays.asList((String[]) Preconditions.checkNotNull(proto.K())) : new ArrayList<>();
            zzxp[] addresses = proto.g();
            List<ScannedCode.PostalAddress> arrayList4 = new ArrayList<>();
            if (addresses != null) {
                for (zzxp addressProto : addresses) {
                    if (addressProto != null) {
                        arrayList4.add(new ScannedCode.PostalAddress(addressProto.c(), addressProto.e()));
                    }
                }
            }
            result = new ScannedCode.ContactDetails(name, rawValue, rawBytes, arrayList, arrayList2, arrayList3, arrayList4);
            return result;
        }
        return null;
    }

    @Override
    public final byte[] j() {
        return this.barcode.n0();
    }

    @Override
    public final Point[] k() {
        // Same corner-point array that e() reduces to a rectangle.
        return this.barcode.o0();
    }

    @Override
    public final ScannedCode.EmailInfo l() {
        ScannedCode.EmailInfo result;
        zzxu email = this.barcode.K();
        if (email == null) {
            return null;
        }
        // Same four-argument mapping as the email entries built in i().
        result = new ScannedCode.EmailInfo(email.c(), email.e(), email.F(), email.D());
        return result;
    }

    @Override
    public final ScannedCode.GeoLocation m() {
        ScannedCode.GeoLocation result;
        zzxv geoPoint = this.barcode.M();
        if (geoPoint != null) {
            result = new ScannedCode.GeoLocation(geoPoint.c(), geoPoint.e());
            return result;
        }
        return null;
    }

    @Override
    public final ScannedCode.WifiInfo n() {
        zzya wifi = this.barcode.b0();
        ScannedCode.WifiInfo result;
        if (wifi != null) {
            result = new ScannedCode.WifiInfo(wifi.D(), wifi.e(), wifi.c());
            return result;
        }
        return null;
    }
}
