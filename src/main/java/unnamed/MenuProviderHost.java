package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the menu providers of a host and forwards the menu callbacks to them.
 */
public class MenuProviderHost {

    public final CopyOnWriteArrayList<MenuEntryProvider> menuProviders =
            new CopyOnWriteArrayList<>();
    public final Map<MenuEntryProvider, LifecycleContainer> providerToLifecycleContainers = new HashMap<>();

    public final Runnable invalidateMenuCallback;

    /**
     * Create a new {@link MenuProviderHost}
     *
     * @param invalidateMenuCallback A callback which is called when adding/changing/removing any
     *                               {@link MenuEntryProvider} in the set of {@link #menuProviders}.
     */
    public MenuProviderHost(Runnable invalidateMenuCallback) {
        this.invalidateMenuCallback = invalidateMenuCallback;
    }

    /**
     * Add the provided {@link MenuEntryProvider} that stays until it is
     * explicitly removed with {@link #removeMenuProvider(MenuEntryProvider)}.
     *
     * @param provider The provider that provides menu entries for the host.
     */
    public void addMenuProvider(MenuEntryProvider provider) {
        menuProviders.add(provider);
        invalidateMenuCallback.run();
    }

    /**
     * Add a new {@link MenuEntryProvider} that is removed automatically when the
     * lifecycle of the given owner is destroyed.
     *
     * @param provider   The provider that provides menu entries for the host.
     * @param lifecycleOwner The owner whose lifecycle removes the provider.
     */
    public void addMenuProvider(MenuEntryProvider provider,
            androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        addMenuProvider(provider);

        final androidx.lifecycle.Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        LifecycleContainer lifecycleContainer = providerToLifecycleContainers.remove(provider);
        if (lifecycleContainer != null) {
            lifecycleContainer.release();
        }
        final androidx.lifecycle.LifecycleEventObserver lifecycleEventObserver =
                (source, event) -> onOwnerStateChanged(provider, source, event);
        providerToLifecycleContainers.put(provider, new LifecycleContainer(lifecycle,
                lifecycleEventObserver));
    }

    /**
     * Add a new {@link MenuEntryProvider} whose presence follows the lifecycle of the
     * given owner relative to the given state; it is removed when the lifecycle is destroyed.
     *
     * @param provider   The provider that provides menu entries for the host.
     * @param lifecycleOwner The owner whose lifecycle enables, disables and removes the provider.
     * @param state The state that decides when the provider is added and dropped.
     */
    public void addMenuProviderWithState(MenuEntryProvider provider,
            androidx.lifecycle.LifecycleOwner lifecycleOwner,
            androidx.lifecycle.Lifecycle.State state) {
        final androidx.lifecycle.Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        LifecycleContainer lifecycleContainer = providerToLifecycleContainers.remove(provider);
        if (lifecycleContainer != null) {
            lifecycleContainer.release();
        }
        final androidx.lifecycle.LifecycleEventObserver lifecycleEventObserver =
                (source, event) -> onStateChanged(state, provider, source, event);
        providerToLifecycleContainers.put(provider, new LifecycleContainer(lifecycle,
                lifecycleEventObserver));
    }

    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        for (MenuEntryProvider provider: menuProviders) {
            provider.createMenu(menu, menuInflater);
        }
    }

    public void onPrepareMenu(Menu menu) {
        for (MenuEntryProvider provider: menuProviders) {
            provider.prepareMenu(menu);
        }
    }

    public boolean onMenuItemSelected(MenuItem menuItem) {
        for (MenuEntryProvider provider: menuProviders) {
            if (provider.itemSelected(menuItem)) {
                return true;
            }
        }
        return false;
    }

    public void onMenuClosed(Menu menu) {
        for (MenuEntryProvider provider: menuProviders) {
            provider.menuClosed(menu);
        }
    }

    /**
     * Remove the given {@link MenuEntryProvider} from the host.
     *
     * @param provider The provider to remove that was previously added via
     *                 {@link #addMenuProvider(MenuEntryProvider)}.
     */
    public void removeMenuProvider(MenuEntryProvider provider) {
        menuProviders.remove(provider);
        LifecycleContainer lifecycleContainer = providerToLifecycleContainers.remove(provider);
        if (lifecycleContainer != null) {
            lifecycleContainer.release();
        }
        invalidateMenuCallback.run();
    }

    public final void onStateChanged(
            androidx.lifecycle.Lifecycle.State menuState,
            MenuEntryProvider menuProvider,
            androidx.lifecycle.LifecycleOwner lifecycleOwner,
            androidx.lifecycle.Lifecycle.Event event) {
        if (event == androidx.lifecycle.Lifecycle.Event.upTo(menuState)) {
            addMenuProvider(menuProvider);
        } else if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) {
            removeMenuProvider(menuProvider);
        } else if (event == androidx.lifecycle.Lifecycle.Event.downFrom(menuState)) {
            menuProviders.remove(menuProvider);
            invalidateMenuCallback.run();
        }
    }

    public final void onOwnerStateChanged(
            MenuEntryProvider menuProvider,
            androidx.lifecycle.LifecycleOwner lifecycleOwner,
            androidx.lifecycle.Lifecycle.Event event) {
        if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) {
            removeMenuProvider(menuProvider);
        }
    }

    public static class LifecycleContainer {
        public final androidx.lifecycle.Lifecycle lifecycle;
        public androidx.lifecycle.LifecycleEventObserver lifecycleEventObserver;

        public LifecycleContainer(androidx.lifecycle.Lifecycle lifecycle,
                androidx.lifecycle.LifecycleEventObserver lifecycleEventObserver) {
            this.lifecycle = lifecycle;
            this.lifecycleEventObserver = lifecycleEventObserver;
            lifecycle.addObserver(lifecycleEventObserver);
        }

        public void release() {
            lifecycle.removeObserver(lifecycleEventObserver);
            lifecycleEventObserver = null;
        }
    }
}
