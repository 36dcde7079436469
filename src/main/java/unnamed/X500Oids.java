/*
 * Shared ASN.1 object identifiers for certificate naming and access information. Most are
 * interned, so an equal identifier resolves to one pooled instance. The PKIX-based ones are
 * derived with branch, which appends one arc to a parent identifier.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface X500Oids {
    /**
     * intern returns BouncyCastle's pooled instance for an equal identifier, adding this one to
     * the pool if none exists.
     */
    public static final ASN1ObjectIdentifier commonName = new ASN1ObjectIdentifier("2.5.4.3").intern();
    public static final ASN1ObjectIdentifier countryName = new ASN1ObjectIdentifier("2.5.4.6").intern();
    public static final ASN1ObjectIdentifier localityName = new ASN1ObjectIdentifier("2.5.4.7").intern();
    public static final ASN1ObjectIdentifier stateOrProvinceName = new ASN1ObjectIdentifier("2.5.4.8").intern();
    public static final ASN1ObjectIdentifier organizationName = new ASN1ObjectIdentifier("2.5.4.10").intern();
    public static final ASN1ObjectIdentifier organizationalUnitName = new ASN1ObjectIdentifier("2.5.4.11").intern();
    public static final ASN1ObjectIdentifier telephoneNumber = new ASN1ObjectIdentifier("2.5.4.20").intern();
    public static final ASN1ObjectIdentifier uniqueName = new ASN1ObjectIdentifier("2.5.4.41").intern();
    public static final ASN1ObjectIdentifier organizationIdentifier = new ASN1ObjectIdentifier("2.5.4.97").intern();
    public static final ASN1ObjectIdentifier streetAddress = new ASN1ObjectIdentifier("").intern();
    public static final ASN1ObjectIdentifier postalCode = new ASN1ObjectIdentifier("").intern();
    public static final ASN1ObjectIdentifier businessCategory = new ASN1ObjectIdentifier("").intern();
    public static final ASN1ObjectIdentifier rsaIdentifier = new ASN1ObjectIdentifier("2.5.8.1.1").intern();
    /**
     * Not interned; it serves as the parent for the branch-derived identifiers below and is
     * declared before them because interface fields initialize in textual order.
     */
    public static final ASN1ObjectIdentifier pkixBase = new ASN1ObjectIdentifier("");
    public static final ASN1ObjectIdentifier pkixIdentity = pkixBase.branch("1");
    /**
     * Built from a dotted string and left uninterned, unlike the attribute identifiers above.
     */
    public static final ASN1ObjectIdentifier keyUsageOid = new ASN1ObjectIdentifier("2.5.29");
    /**
     * Intermediate parent for the two access-method identifiers that follow.
     */
    public static final ASN1ObjectIdentifier pkixAccessDescriptors = pkixBase.branch("48");
    public static final ASN1ObjectIdentifier caIssuersAccess = pkixAccessDescriptors.branch("2").intern();
    public static final ASN1ObjectIdentifier ocspAccess = pkixAccessDescriptors.branch("1").intern();
    /**
     * Aliases: ocspOid and caIssuersOid are the same objects as ocspAccess and caIssuersAccess,
     * not copies.
     */
    public static final ASN1ObjectIdentifier ocspOid = ocspAccess;
    public static final ASN1ObjectIdentifier caIssuersOid = caIssuersAccess;
}
