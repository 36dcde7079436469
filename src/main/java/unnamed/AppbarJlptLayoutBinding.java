/*
 * Data binding for a layout with no variables or observed fields, so binding does nothing and
 * nothing is ever pending.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The binding of layout appbar_jlpt_layout, which binds no values.
 */
public class AppbarJlptLayoutBinding extends ViewDataBinding {

    public AppbarJlptLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // 0 means the binding observes no local fields.
        super(bindingComponent, root, 0);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
        // requestRebind schedules executeBindings, which writes nothing.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any variable id, accepting it without storing it.
        return true;
    }
}
