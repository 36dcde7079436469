/*
 * Loads two string-array resources into static fields on the first load call; later calls return
 * at once because names is already set.
 */
package unnamed;

import android.content.Context;
import com.elsatro.jlpt.R;

public abstract class StringArrays {

    public static String[] names;
    public static String[] values;

    public static void load(Context context) {
        if (names != null) return;

        names = context.getResources().getStringArray(R.array.names);
        values = context.getResources().getStringArray(R.array.values);
    }

}
