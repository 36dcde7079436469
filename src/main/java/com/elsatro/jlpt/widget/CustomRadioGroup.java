/*
 * Keeps at most one RadioButton checked among those found anywhere beneath the group. Each child
 * added to the group is searched, and every RadioButton in it gets an id and the shared change
 * listener. That listener and check() both go through setCheckedStateForView and setCheckedId.
 * setCheckedStateForView flips a button while protectFromCheckedChange is set, so the flip does
 * not re-enter the listener. setCheckedId stores the id and notifies the outside listener once.
 */
package com.elsatro.jlpt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose radio buttons may sit at any depth inside it (an option row holds its
 * button beside other views): checking one unchecks the one checked before and tells the
 * listener the id of the checked button, -1 when none is.
 */
public class CustomRadioGroup extends LinearLayout {
    /**
     * -1 means no button is checked; any other value is the id of a button in the subtree.
     */
    public int checkedId = -1;
    public boolean protectFromCheckedChange = false;
    public OnCheckedIdChangeListener onCheckedIdChangeListener;
    public final CompoundButton.OnCheckedChangeListener mChildOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (protectFromCheckedChange) {
                return;
            }
            if (isChecked) {
                // Example: button 5 is checked and the user checks 7. Button 5 is unchecked under
                // protection, so its own callback returns early, and then the listener hears 7
                // exactly once.
                if (checkedId != -1 && checkedId != buttonView.getId()) {
                    setCheckedStateForView(checkedId, false);
                }
                setCheckedId(buttonView.getId());
            } else if (checkedId == buttonView.getId()) {
                setCheckedId(-1);
            }
        }
    };

    public CustomRadioGroup(Context context) {
        super(context);
        init();
    }

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        // Only direct children trigger this. A child's subtree is scanned at the moment that child
        // is added, so buttons placed deeper inside it later are not attached. Children inflated
        // from XML are added after the constructor, so they are caught.
        setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                attachButtons(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
    }

    public final void attachButtons(View view) {
        if (view instanceof RadioButton) {
            // setCheckedStateForView finds buttons again by id, so a button with no id gets a
            // generated one.
            if (view.getId() == View.NO_ID) {
                view.setId(View.generateViewId());
            }
            ((RadioButton) view).setOnCheckedChangeListener(mChildOnCheckedChangeListener);
            // A button that is already checked claims the group; when several are checked, the
            // last one scanned stays checked.
            if (((RadioButton) view).isChecked()) {
                mChildOnCheckedChangeListener.onCheckedChanged((RadioButton) view, true);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                attachButtons(group.getChildAt(i));
            }
        }
    }

    public CompoundButton.OnCheckedChangeListener getmChildOnCheckedChangeListener() {
        return mChildOnCheckedChangeListener;
    }

    public void setOnCheckedChangeListener(OnCheckedIdChangeListener listener) {
        this.onCheckedIdChangeListener = listener;
    }

    public int getCheckedId() {
        return checkedId;
    }

    /** Checks the button with this id (-1 clears the group). */
    public void check(int id) {
        // Checking the current id again does nothing, but check(-1) always notifies the listener,
        // even when nothing was checked.
        if (id != -1 && id == checkedId) {
            return;
        }
        if (checkedId != -1) {
            setCheckedStateForView(checkedId, false);
        }
        if (id != -1) {
            // An id not found in the subtree changes no view, yet it still becomes checkedId and
            // is reported.
            setCheckedStateForView(id, true);
        }
        setCheckedId(id);
    }

    public void clearCheck() {
        check(-1);
    }

    public void clearChecked() {
        clearCheck();
    }

    public final void setCheckedId(int id) {
        checkedId = id;
        if (onCheckedIdChangeListener != null) {
            onCheckedIdChangeListener.onCheckedIdChanged(this, checkedId);
        }
    }

    public final void setCheckedStateForView(int viewId, boolean checked) {
        View view = findViewById(viewId);
        if (view instanceof CompoundButton) {
            protectFromCheckedChange = true;
            ((CompoundButton) view).setChecked(checked);
            protectFromCheckedChange = false;
        }
    }

    public interface OnCheckedIdChangeListener {
        void onCheckedIdChanged(CustomRadioGroup group, int checkedId);
    }
}
