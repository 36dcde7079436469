/*
 * Header of a 64-bit ELF file. The constructor reads the fixed header fields at their ELF64
 * offsets through the given reader. The three factory methods pass the reader and this header to
 * the matching 64-bit structure readers.
 */
package unnamed;

import com.getkeepsafe.relinker.elf.Dynamic64Structure;
import com.getkeepsafe.relinker.elf.Elf;
import com.getkeepsafe.relinker.elf.Program64Header;
import com.getkeepsafe.relinker.elf.Section64Header;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfHeader extends Elf.Header {

    public final ElfReader reader;

    public ElfHeader(boolean bigEndian, ElfReader reader) throws IOException {

        this.bigEndian = bigEndian;
        this.reader = reader;

        // Eight-byte scratch buffer used by every read. Its byte order follows the file's data
        // encoding, so multi-byte fields decode correctly on either endianness.
        final ByteBuffer buff = ByteBuffer.allocate(8);
        buff.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        // Read header bits
        type      = reader.readShort(buff, 16);
        // Offsets follow the ELF64 layout: e_phoff at 32 and e_shoff at 40 are 8-byte values, and
        // the entry sizes, counts and string-table index from 54 to 62 are 2-byte values.
        phoff     = reader.readLong(buff, 32);
        shoff     = reader.readLong(buff, 40);
        phentsize = reader.readShort(buff, 54);
        phnum     = reader.readShort(buff, 56);
        shentsize = reader.readShort(buff, 58);
        shnum     = reader.readShort(buff, 60);
        shstrndx  = reader.readShort(buff, 62);
    }

    @Override
    public Elf.DynamicStructure getDynamicStructure(long offset, int size) throws IOException {
        return new Dynamic64Structure(reader, this, offset, size);
    }

    @Override
    public Elf.ProgramHeader getProgramHeader(long offset) throws IOException {
        return new Program64Header(reader, this, offset);
    }

    @Override
    public Elf.SectionHeader getSectionHeader(int size) throws IOException {
        return new Section64Header(reader, this, size);
    }
}
