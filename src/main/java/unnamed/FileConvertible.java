package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * A stream that can name the local file it reads.
 */
public interface FileConvertible {
    File toFile() throws IOException;
}
