package unnamed;

import java.util.Date;

public final class PassThroughDateAdapter extends DateKind {
    public PassThroughDateAdapter(Class cls) {
        super(cls);
    }

    @Override
    public final Date convert(Date date) {
        return date;
    }
}
