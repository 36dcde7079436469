package unnamed;

import java.util.List;
import java.util.RandomAccess;

public abstract class ListWrappers {

    public static List wrap(List wrappedList, ElementFunction contraToOriginalFunction) {
        return wrappedList instanceof RandomAccess ? new RandomAccessMappedList(wrappedList, contraToOriginalFunction) : new SequentialMappedList(wrappedList, contraToOriginalFunction);
    }
}
