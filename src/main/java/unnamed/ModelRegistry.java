package unnamed;

import java.util.HashMap;

/**
 * The file groups registered for download, by name; {@link FileGroupRegistrationTask} reads it.
 */
public abstract class ModelRegistry {
    public static final HashMap registrations = new HashMap();
}
