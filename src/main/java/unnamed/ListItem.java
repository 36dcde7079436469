package unnamed;

/**
 * A row of a selectable list: its icon, the type of entry it is, and whether it is set.
 */
public class ListItem implements Cloneable {
    public final int drawableId;
    public final EntryType type;
    public State state = new State(false);

    public ListItem(int drawableId, EntryType type) {
        this.drawableId = drawableId;
        this.type = type;
    }

    @Override
    public ListItem clone() {
        try {
            ListItem clone = (ListItem) super.clone();
            clone.state = new State(state.isSet());
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public static final class State {
        public boolean set;

        public State(boolean set) {
            this.set = set;
        }

        public boolean isSet() {
            return set;
        }
    }
}
