package unnamed;

public interface X500Oids {
    public static final ObjectIdentifier commonName = new ObjectIdentifier("2.5.4.3").intern();
    public static final ObjectIdentifier countryName = new ObjectIdentifier("2.5.4.6").intern();
    public static final ObjectIdentifier localityName = new ObjectIdentifier("2.5.4.7").intern();
    public static final ObjectIdentifier stateOrProvinceName = new ObjectIdentifier("2.5.4.8").intern();
    public static final ObjectIdentifier organizationName = new ObjectIdentifier("2.5.4.10").intern();
    public static final ObjectIdentifier organizationalUnitName = new ObjectIdentifier("2.5.4.11").intern();
    public static final ObjectIdentifier telephoneNumber = new ObjectIdentifier("2.5.4.20").intern();
    public static final ObjectIdentifier uniqueName = new ObjectIdentifier("2.5.4.41").intern();
    public static final ObjectIdentifier organizationIdentifier = new ObjectIdentifier("2.5.4.97").intern();
    public static final ObjectIdentifier streetAddress = new ObjectIdentifier("").intern();
    public static final ObjectIdentifier postalCode = new ObjectIdentifier("").intern();
    public static final ObjectIdentifier businessCategory = new ObjectIdentifier("").intern();
    public static final ObjectIdentifier rsaIdentifier = new ObjectIdentifier("2.5.8.1.1").intern();
    public static final ObjectIdentifier pkixBase = new ObjectIdentifier("");
    public static final ObjectIdentifier pkixIdentity = pkixBase.branch("1");
    public static final ObjectIdentifier keyUsageOid = new ObjectIdentifier("2.5.29");
    public static final ObjectIdentifier pkixAccessDescriptors = pkixBase.branch("48");
    public static final ObjectIdentifier caIssuersAccess = pkixAccessDescriptors.branch("2").intern();
    public static final ObjectIdentifier ocspAccess = pkixAccessDescriptors.branch("1").intern();
    public static final ObjectIdentifier ocspOid = ocspAccess;
    public static final ObjectIdentifier caIssuersOid = caIssuersAccess;
}
