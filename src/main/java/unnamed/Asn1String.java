package unnamed;

/**
 * An ASN.1 value that reads as text.
 */
public interface Asn1String {
    String toDisplayString();
}
