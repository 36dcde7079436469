/*
 * An entry whose seven descriptive values are fixed at construction. Its favourite and starred
 * flags can be changed in place, without rebuilding the entry.
 */
package unnamed;

/**
 * An entry that a {@link QuestionViewModel} shows: its kind, reading, meaning, code and description,
 * where it belongs (group and subgroup), whether it is a favourite and whether it is starred.
 */
public final class QuestionEntry {
    private final ConvertMode category;
    private final String reading;
    private final String meaning;
    private final String code;
    private final String description;
    private final String group;
    private final String subGroup;
    /**
     * A boxed Boolean, so unlike starred it may hold null.
     */
    private Boolean favorite;
    private boolean starred;

    /**
     * Takes all nine values in field order; none is checked, so nulls reach the getters unchanged.
     */
    public QuestionEntry(ConvertMode category, String reading, String meaning, String code, String description,
            String group, String subGroup, Boolean favorite, boolean starred) {
        this.category = category;
        this.reading = reading;
        this.meaning = meaning;
        this.code = code;
        this.description = description;
        this.group = group;
        this.subGroup = subGroup;
        this.favorite = favorite;
        this.starred = starred;
    }

    public ConvertMode getCategory() {
        return category;
    }

    public String getReading() {
        return reading;
    }

    public String getMeaning() {
        return meaning;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getGroup() {
        return group;
    }

    public String getSubGroup() {
        return subGroup;
    }

    /**
     * May return null, so a caller that unboxes the result must check for null first.
     */
    public Boolean getFavorite() {
        return favorite;
    }

    /**
     * Accepts null as well as true or false.
     */
    public void setFavorite(Boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isStarred() {
        return starred;
    }

    /**
     * Changes only this object, so a view showing the entry has to be refreshed by its caller.
     */
    public void setStarred(boolean starred) {
        this.starred = starred;
    }
}
