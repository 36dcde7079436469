package unnamed;

import android.content.Context;

public abstract class StringArrays {

    public static String[] names;
    public static String[] values;

    public static void load(Context context) {
        if (names != null) return;

        names = context.getResources().getStringArray(ArrayIds.names);
        values = context.getResources().getStringArray(ArrayIds.values);
    }

}
