/*
 * Data binding for a layout that declares no variables and observes no fields, so binding has no
 * work to do.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The binding of layout panel_fragment_quiz_bottom, which binds no values.
 */
public class PanelFragmentQuizBottomBinding extends ViewDataBinding {

    public PanelFragmentQuizBottomBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 declares no locally observed fields.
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
        // Only schedules a rebind, and executeBindings then does nothing.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as set and then ignored.
        return true;
    }
}
