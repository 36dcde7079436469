package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The binding of the favourites screen's layout (fragment_hiragana_selection): its included
 * animation and frame layouts, its list, and the view model it shows.
 */
public abstract class ActivityBinding extends ViewDataBinding {
    public final IncludedAnimationBinding animationLayout;
    public final IncludedFrameBinding frameLayoutBinding;
    public final RecyclerView favoritesRecyclerView;
    public FavoritesViewModel viewModel;

    public ActivityBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                           IncludedAnimationBinding animationLayout, IncludedFrameBinding frameLayoutBinding,
                           RecyclerView favoritesRecyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.animationLayout = animationLayout;
        this.frameLayoutBinding = frameLayoutBinding;
        this.favoritesRecyclerView = favoritesRecyclerView;
    }

    public abstract void setLifecycleOwner(FavoritesViewModel viewModel);
}
