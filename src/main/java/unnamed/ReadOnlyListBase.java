package unnamed;

import java.util.AbstractList;

/**
 * The base of the lists among the pieces that can't be changed (as {@link ArraySliceList}).
 */
public abstract class ReadOnlyListBase extends AbstractList {
}
