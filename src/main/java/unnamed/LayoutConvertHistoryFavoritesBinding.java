/*
 * Binds the favourites screen layout: the constructor finds the list and builds the toolbar and
 * empty-notice bindings, inflate creates the layout without a parent, and vm and lifecycleOwner
 * are plain fields that the screen sets.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;

/**
 * The favourites screen's layout (activity_convert_fav): its bar, list and empty notice, and the
 * view model it shows.
 */
public final class LayoutConvertHistoryFavoritesBinding {
    public final View rootView;
    public final LayoutToolbarBinding layoutToolbar;
    public final RecyclerView recyclerView;
    public final LayoutEmptyBinding layoutEmpty;
    public ConvertFavViewModel vm;
    public LifecycleOwner lifecycleOwner;

    public LayoutConvertHistoryFavoritesBinding(View rootView) {
        this.rootView = rootView;
        // The toolbar binding searches the whole root for tv_title, not an included sub-view.
        this.layoutToolbar = new LayoutToolbarBinding(rootView);
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // If empty_state is missing, the null view reaches LayoutEmptyBinding and its findViewById
        // throws NullPointerException.
        this.layoutEmpty = new LayoutEmptyBinding(rootView.findViewById(R.id.empty_state));
    }

    public static LayoutConvertHistoryFavoritesBinding inflate(LayoutInflater inflater) {
        return new LayoutConvertHistoryFavoritesBinding(inflater.inflate(R.layout.activity_convert_fav, null, false));
    }

    public View getRoot() {
        return rootView;
    }

    public ConvertFavViewModel getVm() {
        return vm;
    }

    /**
     * Only stores the model; nothing here reads it except getVm.
     */
    public void setVm(ConvertFavViewModel vm) {
        this.vm = vm;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }
}
