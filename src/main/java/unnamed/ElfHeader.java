package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfHeader extends ElfBase {

    public final ElfReader reader;

    public ElfHeader(boolean bigEndian, ElfReader reader) throws IOException {

        this.bigEndian = bigEndian;
        this.reader = reader;

        final ByteBuffer buff = ByteBuffer.allocate(8);
        buff.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        // Read header bits
        type                   = reader.readShort(buff, 16);
        programHeaderOffset    = reader.readLong(buff, 32);
        sectionHeaderOffset    = reader.readLong(buff, 40);
        programHeaderEntrySize = reader.readShort(buff, 54);
        programHeaderCount     = reader.readShort(buff, 56);
        sectionHeaderEntrySize = reader.readShort(buff, 58);
        sectionHeaderCount     = reader.readShort(buff, 60);
        sectionNameIndex       = reader.readShort(buff, 62);
    }

    @Override
    public ElfSegment openSegment(long offset, int size) throws IOException {
        return new Elf64Segment(reader, this, offset, size);
    }

    @Override
    public ElfSectionHeader openSectionHeader(long offset) throws IOException {
        return new Elf64SectionHeader(reader, this, offset);
    }

    @Override
    public ElfSymbolTable openSymbolTable(int size) throws IOException {
        return new Elf64SymbolTable(reader, this, size);
    }
}
