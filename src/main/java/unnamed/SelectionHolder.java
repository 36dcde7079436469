package unnamed;

import java.util.List;

/**
 * What {@link UndoRedoHelper} saves and restores: the selected item, its copy, and the items.
 */
public class SelectionHolder {
    public SelectableItem item;
    public ListItem itemCopy;
    public List items;
}
