/*
 * Abstract FragmentHostAdapter subclass that only forwards the fragment and its label to the
 * parent constructor.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public abstract class FragmentAdapterBase extends FragmentHostAdapter {

    public FragmentAdapterBase(Fragment fragment, String fragmentLabel) {
        super(fragment, fragmentLabel);
    }

}
