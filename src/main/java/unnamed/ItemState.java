package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a mutable list of items and a settings store. The constructor creates both, so neither
 * field starts null.
 */
public class ItemState
{
    public ItemState()
    {
        items = new ArrayList<>();
        settings = new SettingsStore();
    }

    public List items;
    public SettingsStore settings;

    public List getItems() { return items; }

    public void setItems(List items)
    {
        // Stores the caller's list reference as given, so later changes the caller makes to that
        // list show up here.
        this.items = items;
    }
}
