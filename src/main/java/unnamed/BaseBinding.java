/*
 * Holds the views of a data-binding layout and the practice view model it shows. The constructor
 * sets the view fields once; the model is set later through setViewModel.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The binding of layout row_item: its views and the practice view model it shows.
 */
public abstract class BaseBinding extends ViewDataBinding {
    public final CheckBox checkBox;
    public final LinearLayoutCompat container;
    public final TextView labelView;
    public final TextView valueView;
    public final TextView detailView;
    public final TextView subtitleView;
    public final TextView modeHintView;
    /**
     * This one is a TextView and is separate from the CheckBox in checkBox.
     */
    public final TextView viewCheckbox;
    public final TextView nameView;
    public final TextView maxView;
    /**
     * Starts as null and is not final, so it may be replaced each time a model is set.
     */
    public PracticeViewModel viewModel;

    /**
     * localFieldCount goes straight to ViewDataBinding, which uses it as the number of observable
     * fields the binding tracks.
     */
    public BaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, CheckBox checkBox,
                       LinearLayoutCompat container, TextView labelView, TextView valueView, TextView detailView,
                       TextView subtitleView, TextView modeHintView, TextView viewCheckbox, TextView nameView,
                       TextView maxView) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.container = container;
        this.labelView = labelView;
        this.valueView = valueView;
        this.detailView = detailView;
        this.subtitleView = subtitleView;
        this.modeHintView = modeHintView;
        this.viewCheckbox = viewCheckbox;
        this.nameView = nameView;
        this.maxView = maxView;
    }

    /**
     * The concrete binding decides how the given model reaches the views.
     */
    public abstract void setViewModel(PracticeViewModel viewModel);
}
