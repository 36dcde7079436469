/*
 * Binds the random-practice filter layout to a PracticeViewModel in two ways. executeBindings
 * copies each label and the master-only flag into its view once, and setHandler adds LiveData
 * observers that keep the views current afterwards. The view model must be set before the handler.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.modules.home.RandomFragment;

/**
 * The binding of layout layout_filter_component, the random practice's filter: the start button, the
 * master-only switch and the five filter choices, which show the view model's labels.
 */
public class RandomFragmentBinding extends ViewDataBinding {
    public final View startButton;
    public final CompoundButton masterOnlySwitch;
    public final TextView masteryFilterView;
    public final TextView accuracyTypeView;
    public final TextView rangeTypeView;
    public final TextView lowerPercentView;
    public final TextView upperPercentView;
    public PracticeViewModel viewModel;
    public RandomFragment handler;
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings.
     */
    public long mDirtyFlags = -1;

    public RandomFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        startButton = root.findViewById(R.id.start_button);
        masterOnlySwitch = root.findViewById(R.id.master_only_switch);
        masteryFilterView = root.findViewById(R.id.mastery_filter_view);
        accuracyTypeView = root.findViewById(R.id.accuracy_type_view);
        rangeTypeView = root.findViewById(R.id.range_type_view);
        lowerPercentView = root.findViewById(R.id.lower_percent_view);
        upperPercentView = root.findViewById(R.id.upper_percent_view);
        setRootTag(root);
    }

    public static RandomFragmentBinding bind(View view) {
        return new RandomFragmentBinding(null, view);
    }

    public void setViewModel(PracticeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Marks the view model as changed before the rebind is requested.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    // Each view follows its own value of the view model while the handler's view lives.
    public void setHandler(RandomFragment handler) {
        this.handler = handler;
        // With no view model yet, nothing is observed, and a later setViewModel never adds the
        // observers.
        if (viewModel != null) {
            follow(viewModel.getMasteryLabel(), masteryFilterView);
            follow(viewModel.getAccuracyLabel(), accuracyTypeView);
            follow(viewModel.getRangeLabel(), rangeTypeView);
            follow(viewModel.getLowerPercentLabel(), lowerPercentView);
            follow(viewModel.getUpperPercentLabel(), upperPercentView);
            // safeUnbox turns a null flag into false, so the switch ends up unchecked instead of
            // the call throwing.
            viewModel.getMasterOnly().observe(handler.getViewLifecycleOwner(),
                    value -> masterOnlySwitch.setChecked(safeUnbox((Boolean) value)));
        }
    }

    private void follow(LiveData label, TextView view) {
        // The observer ignores the value it is handed and reads label.getValue() again through
        // bindText.
        label.observe(handler.getViewLifecycleOwner(), value -> bindText(view, label));
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never start a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // The flags are cleared first, so even without a view model the pending state ends.
        if (viewModel == null) {
            return;
        }
        bindText(masteryFilterView, viewModel.getMasteryLabel());
        bindText(accuracyTypeView, viewModel.getAccuracyLabel());
        bindText(rangeTypeView, viewModel.getRangeLabel());
        bindText(lowerPercentView, viewModel.getLowerPercentLabel());
        bindText(upperPercentView, viewModel.getUpperPercentLabel());
        masterOnlySwitch.setChecked(safeUnbox((Boolean) viewModel.getMasterOnly().getValue()));
    }

    private static void bindText(TextView view, LiveData label) {
        // A null value shows as an empty string; any other value goes through String.valueOf, so
        // 40 shows as "40".
        view.setText(label.getValue() == null ? "" : String.valueOf(label.getValue()));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags instead of adding a bit; any nonzero value keeps
            // hasPendingBindings true.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 2, the view model, is accepted, and every other id returns false. The
        // handler can only be set through setHandler.
        if (2 == variableId) {
            setViewModel((PracticeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
