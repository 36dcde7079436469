package unnamed;

import android.content.Context;

/** A component made for a context with its settings ({@link FactoryProvider}). */
public final class ContextComponent {
    public final Context context;
    public final ComponentSettings settings;

    public ContextComponent(Context context, ComponentSettings settings) {
        this.context = context;
        this.settings = settings;
    }
}
