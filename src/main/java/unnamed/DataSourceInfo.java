/*
 * Describes a source by offset, length and flags; reading its name can fail with an IOException.
 */
package unnamed;

import java.io.IOException;

public interface DataSourceInfo {
    int getOffset();

    int getLength();

    int getFlags();

    String readName() throws IOException;
}
