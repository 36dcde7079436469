/*
 * List entry with an enabled flag, true by default, that clone copies onto the new item.
 */
package unnamed;

public class SelectableItem extends ListItem implements Cloneable {
    public boolean enabled = true;

    public SelectableItem(int drawableId, EntryType type) {
        super(drawableId, type);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public ListItem clone() {
        SelectableItem clone = (SelectableItem) super.clone();
        clone.setEnabled(enabled);
        return clone;
    }
}
