package unnamed;

/** A part that the library pieces hand on (ConfigStore); they call nothing on it. */
public interface ConfigStore {
}
