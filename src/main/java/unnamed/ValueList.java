package unnamed;

import java.util.List;

public interface ValueList extends List {

    Object getValue();
}
