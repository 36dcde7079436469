package unnamed;

import com.getkeepsafe.relinker.elf.ElfParser;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * ReLinker's ELF parser with the reads that {@link ElfHeader} makes open to it: a half word
 * (unsigned 16 bits) and a long (64 bits) at an offset of the file, in the buffer's byte order.
 */
public class ElfReader extends ElfParser {
    public ElfReader(File file) throws FileNotFoundException {
        super(file);
    }

    public int readShort(ByteBuffer buffer, long offset) throws IOException {
        return readHalf(buffer, offset);
    }

    @Override
    public long readLong(ByteBuffer buffer, long offset) throws IOException {
        return super.readLong(buffer, offset);
    }
}
