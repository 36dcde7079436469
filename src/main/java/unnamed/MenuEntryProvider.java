package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

/**
 * Gives menu entries to the host that a {@link MenuProviderHost} keeps, and handles them.
 */
public interface MenuEntryProvider {
    void createMenu(Menu menu, MenuInflater menuInflater);

    void prepareMenu(Menu menu);

    boolean itemSelected(MenuItem menuItem);

    void menuClosed(Menu menu);
}
