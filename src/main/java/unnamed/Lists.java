package unnamed;

import java.util.List;

public abstract class Lists {

    public static List singletonList(Object t) {
        return ListFactory.of(new Object[]{t});
    }
}
