package unnamed;

import android.content.Context;

/** Gives the device's OAID (open anonymous device id), or null where there is none. */
public interface OaidSource {
    String getOaid(Context context);
}
