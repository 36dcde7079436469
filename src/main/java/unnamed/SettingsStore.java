package unnamed;

import java.util.HashMap;

/** The settings of an {@link ItemState}, by name. */
public class SettingsStore extends HashMap {
}
