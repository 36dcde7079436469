/*
 * Groups value holders, one per kind of barcode content. Each holder has public final fields set
 * only by its constructor, which stores every argument as given, with no check or copy. Composite
 * holders refer to simpler ones: an EventInfo holds two DateTimeInfo, and a ContactDetails holds a
 * NameInfo plus lists of PhoneInfo, EmailInfo and PostalAddress. Because lists and arrays are kept
 * by reference, a caller that later changes them also changes the holder. The private constructor
 * keeps the outer class itself from being instantiated.
 */
package unnamed;

import java.util.List;

/**
 * The values of a scanned barcode that {@link BarcodeResultAdapter} makes from the barcode model,
 * one holder a kind of value.
 */
public final class ScannedCode {
    private ScannedCode() {
    }

    /**
     * Date and time are kept as separate ints with no range check, beside isUtc and rawValue, the
     * text passed alongside them. Nothing ties the ints to rawValue or keeps them consistent with
     * it.
     */
    public static final class DateTimeInfo {
        public final int year, month, day, hours, minutes, seconds;
        public final boolean isUtc;
        public final String rawValue;

        public DateTimeInfo(int year, int month, int day, int hours, int minutes, int seconds, boolean isUtc,
                String rawValue) {
            this.year = year;
            this.month = month;
            this.day = day;
            this.hours = hours;
            this.minutes = minutes;
            this.seconds = seconds;
            this.isUtc = isUtc;
            this.rawValue = rawValue;
        }
    }

    /**
     * start and end are full DateTimeInfo objects. Nothing checks them for null, or that start
     * comes before end.
     */
    public static final class EventInfo {
        public final String summary, description, location, organizer, status;
        public final DateTimeInfo start, end;

        public EventInfo(String summary, String description, String location, String organizer, String status,
                DateTimeInfo start, DateTimeInfo end) {
            this.summary = summary;
            this.description = description;
            this.location = location;
            this.organizer = organizer;
            this.status = status;
            this.start = start;
            this.end = end;
        }
    }

    /**
     * The number is kept as a string and the type as an unchecked int, exactly as passed.
     */
    public static final class PhoneInfo {
        public final String number;
        public final int type;

        public PhoneInfo(String number, int type) {
            this.number = number;
            this.type = type;
        }
    }

    /**
     * Holds fourteen string fields, dates included, none of them parsed. issueDate, expiryDate and
     * birthDate therefore keep whatever format their source used. The constructor arguments follow
     * the field order, and all share one type, so a swapped pair still compiles.
     */
    public static final class LicenseInfo {
        public final String documentType, firstName, middleName, lastName, gender, addressStreet, addressCity,
                addressState, addressZip, licenseNumber, issueDate, expiryDate, birthDate, issuingCountry;

        public LicenseInfo(String documentType, String firstName, String middleName, String lastName, String gender,
                String addressStreet, String addressCity, String addressState, String addressZip,
                String licenseNumber, String issueDate, String expiryDate, String birthDate, String issuingCountry) {
            this.documentType = documentType;
            this.firstName = firstName;
            this.middleName = middleName;
            this.lastName = lastName;
            this.gender = gender;
            this.addressStreet = addressStreet;
            this.addressCity = addressCity;
            this.addressState = addressState;
            this.addressZip = addressZip;
            this.licenseNumber = licenseNumber;
            this.issueDate = issueDate;
            this.expiryDate = expiryDate;
            this.birthDate = birthDate;
            this.issuingCountry = issuingCountry;
        }
    }

    /**
     * Title and url are stored as plain strings; the url is not parsed or validated.
     */
    public static final class BookmarkInfo {
        public final String title, url;

        public BookmarkInfo(String title, String url) {
            this.title = title;
            this.url = url;
        }
    }

    /**
     * The message comes before the phone number. Both are strings, so passing them in the wrong
     * order still compiles.
     */
    public static final class SmsInfo {
        public final String message, phoneNumber;

        public SmsInfo(String message, String phoneNumber) {
            this.message = message;
            this.phoneNumber = phoneNumber;
        }
    }

    /**
     * The name parts are kept beside the formatted whole, and nothing keeps formattedName
     * consistent with them.
     */
    public static final class NameInfo {
        public final String formattedName, pronunciation, prefix, first, middle, last, suffix;

        public NameInfo(String formattedName, String pronunciation, String prefix, String first, String middle,
                String last, String suffix) {
            this.formattedName = formattedName;
            this.pronunciation = pronunciation;
            this.prefix = prefix;
            this.first = first;
            this.middle = middle;
            this.last = last;
            this.suffix = suffix;
        }
    }

    /**
     * Each list is stored by reference. Since the constructor checks none of them, readers must
     * expect a null or empty list.
     */
    public static final class ContactDetails {
        public final NameInfo name;
        public final String organization, title;
        public final List<PhoneInfo> phones;
        public final List<EmailInfo> emails;
        public final List<String> urls;
        public final List<PostalAddress> addresses;

        public ContactDetails(NameInfo name, String organization, String title, List<PhoneInfo> phones,
                List<EmailInfo> emails, List<String> urls, List<PostalAddress> addresses) {
            this.name = name;
            this.organization = organization;
            this.title = title;
            this.phones = phones;
            this.emails = emails;
            this.urls = urls;
            this.addresses = addresses;
        }
    }

    /**
     * type comes first as an unchecked int, followed by the address, subject and body strings.
     */
    public static final class EmailInfo {
        public final int type;
        public final String address, subject, body;

        public EmailInfo(int type, String address, String subject, String body) {
            this.type = type;
            this.address = address;
            this.subject = subject;
            this.body = body;
        }
    }

    /**
     * addressLines is the very array the caller passed, so writes through either reference are
     * seen by both.
     */
    public static final class PostalAddress {
        public final int type;
        public final String[] addressLines;

        public PostalAddress(int type, String[] addressLines) {
            this.type = type;
            this.addressLines = addressLines;
        }
    }

    /**
     * Latitude and longitude are kept as doubles with no range check.
     */
    public static final class GeoLocation {
        public final double lat, lng;

        public GeoLocation(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }
    }

    /**
     * ssid and password are plain strings that may be null, and encryptionType is stored
     * unchecked.
     */
    public static final class WifiInfo {
        public final String ssid, password;
        public final int encryptionType;

        public WifiInfo(String ssid, String password, int encryptionType) {
            this.ssid = ssid;
            this.password = password;
            this.encryptionType = encryptionType;
        }
    }
}
