package unnamed;

/**
 * One row of the favourites list: a favourite's header row or its content row.
 */
public final class FavoriteEntry {
    public final boolean content;
    public final String label;
    public final ConvertMode mode;
    public final String favId;
    public final CharSequence text;
    public final boolean selected;
    public final String title;
    public final String body;
    public final String ref;
    public final boolean checked;

    // defaults has a bit for each argument that takes its default (false or null); the caller
    // passes that default in its place, and marker is always null.
    public FavoriteEntry(boolean content, String label, ConvertMode mode, String favId, CharSequence text,
                         boolean selected, String title, String body, String ref, boolean checked,
                         int defaults, Object marker) {
        this.content = content;
        this.label = label;
        this.mode = mode;
        this.favId = favId;
        this.text = text;
        this.selected = selected;
        this.title = title;
        this.body = body;
        this.ref = ref;
        this.checked = checked;
    }
}
