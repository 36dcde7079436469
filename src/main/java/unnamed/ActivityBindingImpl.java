/*
 * Binds an activity layout holding a LinearLayoutCompat root, a FrameLayout, two included layouts
 * and a RecyclerView, and stores a FavoritesViewModel. The bindings constructor takes its views
 * from the array that mapBindings returns, then invalidateAll marks the binding dirty and requests
 * a rebind. executeBindings only clears mDirtyFlags, so hasPendingBindings reads false after each
 * pass.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.R;

public class ActivityBindingImpl extends ActivityBinding {
    /**
     * Maps view IDs to bindings-array slots 2, 3 and 4; slots 0 and 1, the root and the
     * FrameLayout, are filled without an ID entry.
     */
    public static final SparseIntArray sViewsWithIds;
    public final FrameLayout frameLayout;
    public final LinearLayoutCompat linearLayout;
    public long mDirtyFlags;

    /**
     * Returning false means no observed field change ever marks this binding dirty.
     */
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

    public ActivityBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, null, sViewsWithIds));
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 2 is accepted; any other id returns false.
        if (2 == variableId) {
            setLifecycleOwner((FavoritesViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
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

    public ActivityBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // An included layout is bound only if its view was found; otherwise null goes to the base
        // class.
        super(bindingComponent, view, 0, bindings[3] != null ? IncludedAnimationBinding.bind((View) bindings[3]) : null,
                bindings[2] != null ? IncludedFrameBinding.bind((View) bindings[2]) : null, (RecyclerView) bindings[4]);
        this.mDirtyFlags = -1;
        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) bindings[0];
        this.linearLayout = linearLayoutCompat;
        linearLayoutCompat.setTag((Object) null);
        FrameLayout frameLayout2 = (FrameLayout) bindings[1];
        this.frameLayout = frameLayout2;
        frameLayout2.setTag((Object) null);
        // Tags the root view with this binding after the tags of the two child views are cleared.
        setRootTag(view);
        invalidateAll();
    }
}
