/*
 * Gson date type whose deserialize returns the given Date unchanged, with no conversion to another
 * Date type.
 */
package unnamed;

import com.google.gson.internal.bind.DefaultDateTypeAdapter;
import java.util.Date;

public final class PassThroughDateAdapter extends DefaultDateTypeAdapter.DateType {
    public PassThroughDateAdapter(Class cls) {
        super(cls);
    }

    @Override
    public final Date deserialize(Date date) {
        return date;
    }
}
