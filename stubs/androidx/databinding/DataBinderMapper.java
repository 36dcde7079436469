// Stand-in for androidx.databinding (no registry serves the data binding runtime): maps a layout to
// the binding class generated for it.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);

    // The mappers of the libraries whose layouts this one may include.
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
