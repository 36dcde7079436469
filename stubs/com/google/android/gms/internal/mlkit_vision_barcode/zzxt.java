// Stand-in for a class of ML Kit's barcode model (com.google.android.gms.internal.mlkit_vision_barcode).
// The served play-services-mlkit-barcode-scanning has this class, but its members are named zza(),
// zzb()...; the project's own unnamed.BarcodeResultAdapter reads them under the names below. Nothing
// here scans.
// A driver's licence.
package com.google.android.gms.internal.mlkit_vision_barcode;

public final class zzxt {
    private String documentType;
    private String firstName;
    private String middleName;
    private String lastName;
    private String gender;
    private String addressStreet;
    private String addressCity;
    private String addressState;
    private String addressZip;
    private String licenseNumber;
    private String issueDate;
    private String expiryDate;
    private String birthDate;
    private String issuingCountry;

    public String j() {
        return documentType;
    }

    public String K() {
        return firstName;
    }

    public String k0() {
        return middleName;
    }

    public String S() {
        return lastName;
    }

    public String M() {
        return gender;
    }

    public String D() {
        return addressStreet;
    }

    public String c() {
        return addressCity;
    }

    public String e() {
        return addressState;
    }

    public String F() {
        return addressZip;
    }

    public String b0() {
        return licenseNumber;
    }

    public String O() {
        return issueDate;
    }

    public String I() {
        return expiryDate;
    }

    public String g() {
        return birthDate;
    }

    public String R() {
        return issuingCountry;
    }
}
