package unnamed;

/**
 * The Room queries on the Preference table that {@link PreferenceDao} answers.
 */
public interface PreferenceQueries {
    void insert(Preference preference);

    Long getLongValue(String key);
}
