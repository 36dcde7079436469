package unnamed;

import com.google.common.collect.UnmodifiableListIterator;
import java.util.AbstractList;

/** The base of the lists among the pieces that can't be changed; its iterators are {@link ListViewIterator}s. */
public abstract class ImmutableListBase extends AbstractList {

    /** Copies the elements into dest from offset on and gives the offset after the last. */
    public int copyInto(Object[] dest, int offset) {
        int size = size();
        for (int i = 0; i < size; i++) {
            dest[offset + i] = get(i);
        }
        return offset + size;
    }

    @Override
    public UnmodifiableListIterator listIterator(int index) {
        return new ListViewIterator(this, index);
    }
}
