// Stand-in for androidx.databinding (no registry serves the data binding runtime): sets a bound
// checked state, leaving the button alone when it already has it.
package androidx.databinding.adapters;

import android.widget.CompoundButton;

public class CompoundButtonBindingAdapter {

    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }
}
