package unnamed;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * Where the values of a scanned barcode come from ({@link BarcodeResultAdapter} reads them from the
 * barcode model): its calendar event, raw value, phone, driver licence, bounding box, display value,
 * value type, format, bookmark, SMS, contact, raw bytes, corner points, e-mail, location and Wi-Fi.
 */
public interface ScannedCodeSource {
    ScannedCode.EventInfo a();

    String b();

    ScannedCode.PhoneInfo c();

    ScannedCode.LicenseInfo d();

    Rect e();

    String f();

    int g();

    int getFormat();

    ScannedCode.BookmarkInfo getUrl();

    ScannedCode.SmsInfo h();

    ScannedCode.ContactDetails i();

    byte[] j();

    Point[] k();

    ScannedCode.EmailInfo l();

    ScannedCode.GeoLocation m();

    ScannedCode.WifiInfo n();
}
