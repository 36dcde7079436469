package unnamed;

import java.io.IOException;
import java.io.Serializable;

/**
 * A lookup of an OpenType layout table: its flag and the places of its subtables, which a subclass
 * reads one by one.
 */
public abstract class LookupTable implements Serializable {
    public final FontTableReader reader;
    public final int lookupFlag;
    public final int[] subTableLocations;

    public LookupTable(FontTableReader reader, int lookupFlag, int[] subTableLocations) {
        this.reader = reader;
        this.lookupFlag = lookupFlag;
        this.subTableLocations = subTableLocations;
    }

    public void readSubTables() throws IOException {
        for (int location : subTableLocations) {
            readSubTable(location);
        }
    }

    public abstract void readSubTable(int location) throws IOException;
}
