package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * What a {@link ServiceBinding} binds to: a service by its action in a package, or by its component.
 */
public final class e6b {
    public final String action;
    public final String packageName;
    public final ComponentName componentName;

    public e6b(String action, String packageName, ComponentName componentName) {
        this.action = action;
        this.packageName = packageName;
        this.componentName = componentName;
    }

    /** The intent that binds to the service. */
    public final Intent b(Context context) {
        if (action == null) {
            return new Intent().setComponent(componentName);
        }
        return new Intent(action).setPackage(packageName);
    }
}
