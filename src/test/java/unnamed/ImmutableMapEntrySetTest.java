package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.common.collect.ImmutableMap;
import java.util.AbstractMap;

import org.junit.Test;

// Copying the entries at an offset puts them there and gives the offset after the last.
public class ImmutableMapEntrySetTest {
    @Test
    public void copyIntoKeepsTheOffset() {
        ImmutableMapEntrySet set = new ImmutableMapEntrySet(ImmutableMap.of("a", 1), new Object[] {"a", 1}, 0, 1);
        Object[] dst = new Object[3];

        assertEquals(3, set.copyInto(dst, 2));
        assertNull(dst[0]);
        assertEquals(new AbstractMap.SimpleImmutableEntry<>("a", 1), dst[2]);
    }
}
