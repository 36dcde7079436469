package unnamed;

import java.io.IOException;

/**
 * Parses a value from a {@link ResponseReader}.
 */
public interface ResponseParser {
    /**
     * Reads the value from the given reader.
     *
     * @param reader the reader to read from
     * @return the parsed value
     * @throws IOException if reading fails
     */
    Object parse(ResponseReader reader) throws IOException;
}
