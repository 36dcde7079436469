/*
 * Caches one wrapper per support menu item, keyed by the wrapped item, so wrapping the same item
 * again returns the same wrapper. Callers can drop cached wrappers all at once, by group or by
 * item id. The item map is created on the first wrap, and the clear and remove methods tolerate a
 * map that is still null.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenuItem;
import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

public abstract class MenuWrapper {

    public final Context context;

    public SimpleArrayMap menuItems;

    public SimpleArrayMap subMenus;

    public MenuWrapper(Context context) {
        this.context = context;
    }

    public final MenuItem wrapMenuItem(MenuItem menuItem) {
        // Plain framework items are returned unchanged and are never cached.
        if (!(menuItem instanceof SupportMenuItem)) {
            return menuItem;
        }
        SupportMenuItem supportMenuItem = (SupportMenuItem) menuItem;
            if (this.menuItems == null) {
                this.menuItems = new SimpleArrayMap();
            }
            MenuItem existing = (MenuItem) this.menuItems.get(supportMenuItem);
            if (existing != null) {
                return existing;
            }
        // On a cache miss, the new MenuItemWrapperICS is stored so the next call for this item
        // returns it.
        MenuItem contextMenuItem = new MenuItemWrapperICS(this.context, supportMenuItem);
        this.menuItems.put(supportMenuItem, contextMenuItem);
        return contextMenuItem;
    }

    public final SubMenu wrapSubMenu(SubMenu subMenu) {
        return subMenu;
    }

    public final void clearWrappers() {
        SimpleArrayMap items = this.menuItems;
        if (items != null) {
            items.clear();
        }
        SimpleArrayMap subMenuMap = this.subMenus;
        if (subMenuMap != null) {
            subMenuMap.clear();
        }
    }

    public final void removeGroupWrappers(int groupId) {
        if (this.menuItems != null) {
            int i2 = 0;
            while (i2 < this.menuItems.size()) {
                if (((SupportMenuItem) this.menuItems.keyAt(i2)).getGroupId() == groupId) {
                    this.menuItems.removeAt(i2);
                    // Steps back after removeAt because later entries shift down one slot. With
                    // keys in groups 1, 1, 2 and groupId 1, index 0 is removed twice, then the
                    // group 2 entry at index 0 is kept.
                    i2--;
                }
                i2++;
            }
        }
    }

    public final void removeItemWrapper(int itemId) {
        if (this.menuItems != null) {
            for (int i2 = 0; i2 < this.menuItems.size(); i2++) {
                if (((SupportMenuItem) this.menuItems.keyAt(i2)).getItemId() == itemId) {
                    this.menuItems.removeAt(i2);
                    // Stops at the first match, so only one cached wrapper is removed even when
                    // several items share the id.
                    return;
                }
            }
        }
    }
}
