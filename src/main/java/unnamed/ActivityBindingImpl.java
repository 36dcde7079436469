package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

public class ActivityBindingImpl extends ActivityBinding {
    public static final SparseIntArray sViewsWithIds;
    public final FrameLayout frameLayout;
    public final LinearLayoutCompat linearLayout;
    public long mDirtyFlags;

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.frameLayout, 2);
        sViewsWithIds.put(R.id.animationLottiLayout, 3);
        sViewsWithIds.put(R.id.favoritesRecyclerView, 4);
    }

    public ActivityBindingImpl(BindingComponent bindingComponent, View view) {
        this(bindingComponent, view, DataBoundLayout.mapBindings(bindingComponent, view, 5, null, sViewsWithIds));
    }

    @Override
    public void setLifecycleOwner(FavoritesViewModel favoritesViewModel) {
        viewModel = favoritesViewModel;
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public void clearPendingFlags() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    public ActivityBindingImpl(BindingComponent bindingComponent, View view, Object[] bindings) {
        Object animationView = bindings[3];
        IncludedAnimationBinding animationBinding = animationView != null ? IncludedAnimationBinding.bind((View) animationView) : null;
        Object frameView = bindings[2];
        super(bindingComponent, view, 0, animationBinding, frameView != null ? IncludedFrameBinding.bind((View) frameView) : null, (RecyclerView) bindings[4]);
        this.mDirtyFlags = -1;
        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) bindings[0];
        this.linearLayout = linearLayoutCompat;
        linearLayoutCompat.setTag((Object) null);
        FrameLayout frameLayout2 = (FrameLayout) bindings[1];
        this.frameLayout = frameLayout2;
        frameLayout2.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }
}
