/*
 * One-level undo and redo for a SelectionHolder's current item and item list. save records the
 * item and a copy of the list. undo puts them back into the holder and moves the replaced state
 * into the redo slot, and redo restores that state. Each slot clears once used, so a second undo
 * or redo returns false.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class UndoRedoHelper {
    public List undoStack = null;
    public SelectableItem undoState;
    public List redoStack  = null;
    public SelectableItem redoState;

    public boolean undo(SelectionHolder parent) {
        if (undoState != null) {
            redoState = parent.item;
            parent.item = undoState;
            parent.itemCopy = undoState.clone();
            // redoStack is a copy, but the saved undoStack is handed to the holder itself.
            redoStack = new ArrayList(parent.items);
            parent.items = undoStack;
            undoStack = null;
            undoState = null;
            return true;
        }
        return false;
    }

    public boolean redo(SelectionHolder parent) {
        if (redoState != null) {
            parent.item = redoState;
            parent.itemCopy = redoState.clone();
            parent.items = redoStack;
            redoStack = null;
            redoState = null;
            return true;
        }
        return false;
    }

    public UndoRedoHelper save(SelectionHolder parent) {
        // Only the list is copied; the item is kept by reference, so later edits to that same
        // object are not undone.
        undoState = parent.item;
        undoStack = new ArrayList(parent.items);
        return this;
    }
}
