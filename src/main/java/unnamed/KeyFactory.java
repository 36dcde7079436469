/*
 * Eight interchangeable factory methods, each of which rejects a null name and returns a new
 * DataStore Preferences.Key for it. Preferences keys compare by name, so keys made by different
 * methods from the same name address the same preference.
 */
package unnamed;

import androidx.datastore.preferences.core.Preferences;
import kotlin.jvm.internal.Intrinsics;

public abstract class KeyFactory {
    public static final Preferences.Key key(String name) {
        // Kotlin's Intrinsics check throws when the name is null, naming "name" as the offending
        // parameter, before any key is built.
        Intrinsics.checkNotNull(name, "name");
        return new Preferences.Key(name);
    }

    public static final Preferences.Key newKey(String name) {
        Intrinsics.checkNotNull(name, "name");
        return new Preferences.Key(name);
    }

    public static final Preferences.Key createKey(String name) {
        Intrinsics.checkNotNull(name, "name");
        return new Preferences.Key(name);
    }

    public static final Preferences.Key keyOf(String name) {
        Intrinsics.checkNotNull(name, "name");
        return new Preferences.Key(name);
    }

    public static final Preferences.Key keyFor(String name) {
        Intrinsics.checkNotNull(name, "name");
        return new Preferences.Key(name);
    }

    public static final Preferences.Key makeKey(String name) {
        Intrinsics.checkNotNull(name, "name");
        return new Preferences.Key(name);
    }

    public static final Preferences.Key buildKey(String name) {
        Intrinsics.checkNotNull(name, "name");
        return new Preferences.Key(name);
    }

    public static final Preferences.Key namedKey(String name) {
        Intrinsics.checkNotNull(name, "name");
        return new Preferences.Key(name);
    }
}
