/*
 * Each call writes the optional tag byte, a DER length and then the contents.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes ASN.1 values in DER form (tag, definite length, contents) to the stream it wraps.
 */
public class Asn1OutputStream {
    public final OutputStream out;

    public Asn1OutputStream(OutputStream out) {
        this.out = out;
    }

    public void writeEncoded(boolean withTag, int tag, byte[] contents) throws IOException {
        if (withTag) {
            out.write(tag);
        }
        int length = contents.length;
        // Lengths up to 127 fit in one byte. Above that, the first byte is 0x80 plus the count of
        // length bytes, followed by the length big-endian: with size 2, a length of 300 is written
        // as 0x82, 0x01, 0x2C, since write keeps only the low 8 bits.
        if (length > 127) {
            int size = LengthCodec.bodyLength(length) - 1;
            out.write(0x80 | size);
            for (int shift = (size - 1) * 8; shift >= 0; shift -= 8) {
                out.write(length >> shift);
            }
        } else {
            out.write(length);
        }
        out.write(contents);
    }
}
