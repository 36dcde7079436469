package unnamed;

import androidx.fragment.app.Fragment;

/**
 * The base of the adapters among the pieces that work for a {@link Fragment}, known by a label.
 */
public abstract class FragmentHostAdapter {
    public final Fragment fragment;
    public final String fragmentLabel;

    public FragmentHostAdapter(Fragment fragment, String fragmentLabel) {
        this.fragment = fragment;
        this.fragmentLabel = fragmentLabel;
    }
}
