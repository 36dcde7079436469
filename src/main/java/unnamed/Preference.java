package unnamed;

/**
 * A row of the Preference table that {@link PreferenceDao} writes and reads: a key and its long value.
 */
public class Preference {
    public String key;
    public Long longValue;
}
