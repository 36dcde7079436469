/*
 * Option base that adds a display name set once at construction; the flag goes to BaseOption.
 */
package unnamed;

public abstract class NamedOption extends BaseOption {
    public final String displayName;

    public NamedOption(boolean z, String str) {
        super(z);
        this.displayName = str;
    }

    public String getDisplayName() {
        return this.displayName;
    }
}
