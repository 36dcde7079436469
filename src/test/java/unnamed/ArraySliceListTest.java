package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

// A slice over alternating keys and values holds as many elements as it was made with.
public class ArraySliceListTest {
    @Test
    public void aSliceOfTwoValuesHoldsBoth() {
        ArraySliceList values = new ArraySliceList(new Object[] {"k1", "v1", "k2", "v2"}, 1, 2);

        assertEquals(2, values.size());
        assertEquals("v2", values.get(1));
    }
}
