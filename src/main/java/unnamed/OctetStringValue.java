/*
 * Immutable ASN.1 string primitive backed by its own copy of the bytes. Equality and hashing
 * compare byte content, display text comes from Bouncy Castle's Strings.fromByteArray, and
 * encoding writes the bytes under a fixed universal tag.
 */
package unnamed;

import java.io.IOException;
import org.bouncycastle.util.Arrays;
import org.bouncycastle.util.Strings;

public class OctetStringValue extends Asn1Primitive implements Asn1String {

  public final byte[] octets;

  public OctetStringValue(byte[] octets) {
    // Cloning keeps later changes to the caller's array from altering this value.
    this.octets = Arrays.clone(octets);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(octets);
  }

  @Override
  public String toDisplayString() {
    return Strings.fromByteArray(octets);
  }

  @Override
  public boolean isEqualTo(Asn1Primitive x) {
    // Only another OctetStringValue can be equal; other string types holding identical bytes are
    // not.
    if (!(x instanceof OctetStringValue)) {
      return false;
    }
    OctetStringValue that = (OctetStringValue) x;
    return Arrays.areEqual(this.octets, that.octets);
  }

  @Override
  public void encodeTo(Asn1OutputStream sink, boolean explicit) throws IOException {
    // universal tag 21
    sink.writeEncoded(explicit, 21, octets);
  }

  @Override
  public int encodedLength() {
    // The size is one tag byte, plus the size of the length field as LengthCodec.bodyLength
    // computes it, plus the content bytes.
    return LengthCodec.bodyLength(octets.length) + 1 + octets.length;
  }

  @Override
  public boolean isConstructed() {
    return false;
  }
}
