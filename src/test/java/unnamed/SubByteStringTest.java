package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

// A sub string made at an offset reads its bytes from that offset.
public class SubByteStringTest {
    @Test
    public void bytesAreReadFromTheOffset() {
        SubByteString sub = new SubByteString(new byte[] {1, 2, 3, 4, 5}, 2, 3);

        assertEquals(3, sub.byteAt(0));
        assertEquals(5, sub.byteAt(2));
        assertEquals(5, sub.internalByteAt(2));
        assertEquals(2, sub.getOffsetIntoBytes());
    }
}
