/*
 * Binds a practice view model's LiveData values to a row's checkbox, text views and scroll view.
 * Each of ten LiveData sources owns one low bit of mDirtyFlags (0x1 to 0x200), the view model
 * variable owns 0x400 and a full refresh owns 0x800. Change callbacks and setters set bits under
 * the object lock and request a rebind. executeBindings then snapshots and clears the flags, and
 * re-reads and re-registers only the sources whose masks are dirty. It writes only the views those
 * sources feed. Some views are shown or hidden by comparing the type and operator values with the
 * CUSTOM and BETWEEN titles.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

public class RowItemBinding extends BaseBinding {

    public static final SparseIntArray sViewsWithIds;
    public final HorizontalScrollView scrollView;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x800 before
     * the first pass.
     */
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds = null;
    }

    public RowItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects 11 views into the array; the three-argument constructor reads
        // indices 0 to 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index the source was registered under in executeBindings, so case n
        // reaches the handler for the same source. Ids outside 0 to 9 return false.
        switch (localFieldId) {
            case 0:
                return onChangeFlagBit0((LiveData) object, fieldId);
            case 1:
                return onChangeFlagBit1((LiveData) object, fieldId);
            case 2:
                return onChangeFlagBit2((LiveData) object, fieldId);
            case 3:
                return onChangeFlagBit3((LiveData) object, fieldId);
            case 4:
                return onChangeFlagBit4((LiveData) object, fieldId);
            case 5:
                return onChangeFlagBit5((LiveData) object, fieldId);
            case 6:
                return onChangeFlagBit6((LiveData) object, fieldId);
            case 7:
                return onChangeFlagBit7((LiveData) object, fieldId);
            case 8:
                return onChangeFlagBit8((LiveData) object, fieldId);
            case 9:
                return onChangeFlagBit9((LiveData) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(PracticeViewModel viewModel) {
        // The model is stored before the bit is set, so the next pass reads the new model. 0x400
        // is part of every source mask, so every LiveData is fetched again from it and
        // re-registered. Id 2 is the same id setVariable accepts.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x800 is in every mask checked by executeBindings, so this
            // one bit refreshes every view and makes any earlier bits redundant.
            mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 2 is taken. Any other id returns false with no state change, and a value that is
        // not a PracticeViewModel throws ClassCastException.
        if (2 == variableId) {
            setViewModel((PracticeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Each handler follows this pattern: only fieldId 0 marks its source's bit (0x1 here, up to
     * 0x200 for the tenth) and returns true, which asks the base binding to schedule a rebind.
     * Other field ids return false and leave the flags alone.
     */
    public final boolean onChangeFlagBit0(LiveData customModeText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeFlagBit1(LiveData checkBoxVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeFlagBit2(LiveData subtitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeFlagBit3(LiveData answerEditable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeFlagBit4(LiveData position, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeFlagBit5(LiveData checked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeFlagBit6(LiveData rangeText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeFlagBit7(LiveData operator, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeFlagBit8(LiveData type, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeFlagBit9(LiveData mode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reading and clearing under one lock means a change that arrives while views are being
        // written sets fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PracticeViewModel viewModel = this.viewModel;
        String customType = null;
        // Uses the same mask as the type block below, so customType is set whenever that block
        // compares against it.
        if ((dirtyFlags & 0xd80L) != 0) {
            customType = MasterLevel.CUSTOM.getTitle();
        }
        String checkBoxText;
        boolean typeIsCustom;
        int customVisibility;
        String typeText;
        boolean checked;
        boolean answerEditable;
        int checkBoxVisibility;
        String positionText;
        String modeText;
        String subtitleText;
        String customModeText;
        String rangeText;
        LiveData operatorData;
        String operatorText;

        // 0xfff covers bits 0x1 to 0x800. When none is set every value takes its default and no
        // view write below runs, since each write is guarded by a mask inside 0xfff.
        if ((dirtyFlags & 0xfffL) != 0) {

            // Each block uses the mask source bit | 0x400 | 0x800, here 0x1 | 0x400 | 0x800 =
            // 0xc01. It fetches the LiveData from the view model, or uses null if there is no
            // model, and registers it under its fixed index so later changes reach onFieldChange.
            // Then it reads the current value.
            if ((dirtyFlags & 0xc01L) != 0) {

                LiveData customModeData = null;
                if (viewModel != null) {
                    customModeData = viewModel.getCustomModeText();
                }
                updateLiveDataRegistration(0, customModeData);

                if (customModeData != null) {
                    customModeText = (String) customModeData.getValue();
                } else {
                    customModeText = null;
                }
            } else {
                customModeText = null;
            }
            if ((dirtyFlags & 0xc02L) != 0) {

                LiveData visibilityData = null;
                if (viewModel != null) {
                    visibilityData = viewModel.getCheckBoxVisibility();
                }
                updateLiveDataRegistration(1, visibilityData);

                // safeUnbox maps a missing model or value to 0, which equals View.VISIBLE, so the
                // checkbox then stays visible.
                checkBoxVisibility = ViewDataBinding.safeUnbox(visibilityData != null ? (Integer) visibilityData.getValue() : null);
            } else {
                checkBoxVisibility = 0;
            }
            if ((dirtyFlags & 0xc04L) != 0) {

                LiveData subtitleData = null;
                if (viewModel != null) {
                    subtitleData = viewModel.getSubtitleText();
                }
                updateLiveDataRegistration(2, subtitleData);

                if (subtitleData != null) {
                    subtitleText = (String) subtitleData.getValue();
                } else {
                    subtitleText = null;
                }
            } else {
                subtitleText = null;
            }
            if ((dirtyFlags & 0xc08L) != 0) {

                LiveData answerEditableData = null;
                if (viewModel != null) {
                    answerEditableData = viewModel.getAnswerEditable();
                }
                updateLiveDataRegistration(3, answerEditableData);

                // A null Boolean unboxes to false, so the checkbox is disabled when there is no
                // model or value.
                answerEditable = ViewDataBinding.safeUnbox(answerEditableData != null ? (Boolean) answerEditableData.getValue() : null);
            } else {
                answerEditable = false;
            }
            if ((dirtyFlags & 0xc10L) != 0) {

                LiveData positionData = null;
                if (viewModel != null) {
                    positionData = viewModel.getPosition();
                }
                updateLiveDataRegistration(4, positionData);

                Integer position = positionData != null ? (Integer) positionData.getValue() : null;

                // String concatenation renders a null position as the text "null" after the
                // decoded prefix.
                positionText = StringDecoder.decode("", "") + position;
            } else {
                positionText = null;
            }
            long checkedDirty = dirtyFlags & 0xc20L;
            if (checkedDirty != 0) {

                LiveData checkedData = null;
                if (viewModel != null) {
                    checkedData = viewModel.getChecked();
                }
                updateLiveDataRegistration(5, checkedData);

                checked = ViewDataBinding.safeUnbox(checkedData != null ? (Boolean) checkedData.getValue() : null);
                // 0x2000 for checked and 0x1000 for unchecked go only into the local snapshot,
                // never back into mDirtyFlags.
                if (checkedDirty != 0) {
                    if (checked) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                String firstPart;
                String secondPart;
                if (checked) {
                    firstPart = "";
                    secondPart = "";
                } else {
                    firstPart = "";
                    secondPart = "";
                }
                checkBoxText = StringDecoder.decode(firstPart, secondPart);
            } else {
                checkBoxText = null;
                checked = false;
            }
            if ((dirtyFlags & 0xc40L) != 0) {

                LiveData rangeData = null;
                if (viewModel != null) {
                    rangeData = viewModel.getRangeText();
                }
                updateLiveDataRegistration(6, rangeData);

                if (rangeData != null) {
                    rangeText = (String) rangeData.getValue();
                } else {
                    rangeText = null;
                }
            } else {
                rangeText = null;
            }
            if ((dirtyFlags & 0xc80L) != 0) {

                // operatorData is kept outside the block because the BETWEEN check below may
                // register it again.
                if (viewModel != null) {
                    operatorData = viewModel.getOperator();
                } else {
                    operatorData = null;
                }
                updateLiveDataRegistration(7, operatorData);

                if (operatorData != null) {
                    operatorText = (String) operatorData.getValue();
                } else {
                    operatorText = null;
                }
            } else {
                operatorText = null;
                operatorData = null;
            }
            // 0xd80 includes the operator bit 0x80, so a change to the operator alone also
            // re-reads the type and recomputes between visibility.
            long typeDirty = dirtyFlags & 0xd80L;
            if (typeDirty != 0) {

                LiveData typeData = null;
                if (viewModel != null) {
                    typeData = viewModel.getType();
                }
                updateLiveDataRegistration(8, typeData);

                if (typeData != null) {
                    typeText = (String) typeData.getValue();
                } else {
                    typeText = null;
                }

                // the type live data holds the level's title
                typeIsCustom = customType.equals(typeText);
                // 0x20000 marks a custom type and later gates the BETWEEN operator check; 0x10000
                // marks the other case.
                if (typeDirty != 0) {
                    if (typeIsCustom) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                if ((dirtyFlags & 0xd00L) != 0) {
                    if (typeIsCustom) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }

                // Example: bit 0x100 is dirty and the type differs from the CUSTOM title, so the
                // result is GONE. If only 0x80 is dirty the result is VISIBLE, but the views it
                // drives are written only under 0xd00, so it is not applied.
                customVisibility = ((dirtyFlags & 0xd00L) != 0 && !typeIsCustom) ? View.GONE : View.VISIBLE;
            } else {
                typeText = null;
                customVisibility = 0;
                typeIsCustom = false;
            }
            if ((dirtyFlags & 0xe00L) != 0) {

                LiveData modeData = null;
                if (viewModel != null) {
                    modeData = viewModel.getMode();
                }
                updateLiveDataRegistration(9, modeData);

                if (modeData != null) {
                    modeText = (String) modeData.getValue();
                } else {
                    modeText = null;
                }
            } else {
                modeText = null;
            }
        } else {
            checked = false;
            customVisibility = 0;
            typeText = null;
            checkBoxText = null;
            typeIsCustom = false;
            answerEditable = false;
            positionText = null;
            modeText = null;
            subtitleText = null;
            customModeText = null;
            rangeText = null;
            checkBoxVisibility = 0;
            operatorData = null;
            operatorText = null;
        }
        boolean operatorIsBetween;
        // The operator is compared only when the type is custom. If there is no view model, the
        // LiveData and the text from the operator block are kept as the fallback. Registering
        // again at index 7 keeps a single observer for that source.
        if ((dirtyFlags & 0x20000L) != 0) {

            String betweenKey = RangeMode.BETWEEN.getTitle();

            if (viewModel != null) {
                operatorData = viewModel.getOperator();
            }
            updateLiveDataRegistration(7, operatorData);

            operatorText = operatorData != null ? (String) operatorData.getValue() : operatorText;

            operatorIsBetween = betweenKey.equals(operatorText);
        } else {
            operatorIsBetween = false;
        }
        long betweenDirty = dirtyFlags & 0xd80L;
        int betweenVisibility;
        if (betweenDirty != 0) {
            // Example: type equals the CUSTOM title and operator equals the BETWEEN title, so the
            // result is VISIBLE. A custom type with any other operator, or a non-custom type,
            // gives GONE.
            if (!typeIsCustom) {
                operatorIsBetween = false;
            }
            if (betweenDirty != 0) {
                if (operatorIsBetween) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            betweenVisibility = operatorIsBetween ? View.VISIBLE : View.GONE;
        } else {
            betweenVisibility = 0;
        }
        // Each write uses the same mask as the read that produced its value, so views whose inputs
        // are clean are left untouched.
        if ((dirtyFlags & 0xc20L) != 0) {
            TextViewBindingAdapter.setText(this.checkBox, checkBoxText);
            CompoundButtonBindingAdapter.setChecked(this.checkBox, checked);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            this.checkBox.setVisibility(checkBoxVisibility);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            this.checkBox.setEnabled(answerEditable);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            this.scrollView.setVisibility(customVisibility);
            this.labelView.setVisibility(customVisibility);
            this.subtitleView.setVisibility(customVisibility);
            // The mode hint shows the raw type text and is written under the type mask with the
            // visibility changes.
            TextViewBindingAdapter.setText(this.modeHintView, typeText);
            this.nameView.setVisibility(customVisibility);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            TextViewBindingAdapter.setText(this.labelView, operatorText);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            TextViewBindingAdapter.setText(this.valueView, positionText);
        }
        if ((dirtyFlags & 0xe00L) != 0) {
            TextViewBindingAdapter.setText(this.detailView, modeText);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitleText);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            TextViewBindingAdapter.setText(this.viewCheckbox, rangeText);
        }
        if ((dirtyFlags & 0xd80L) != 0) {
            this.viewCheckbox.setVisibility(betweenVisibility);
            this.maxView.setVisibility(betweenVisibility);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            TextViewBindingAdapter.setText(this.nameView, customModeText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit counts, including the 0x800 set by the constructor before the first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public RowItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 is the number of observed LiveData sources, matching registration indices 0 to 9. The
        // casts fix which array index feeds which view, and index 5, the scroll view, is kept in
        // this class.
        super(bindingComponent, root, 10
                , (android.widget.CheckBox) bindings[0x4]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0x0]
                , (android.widget.TextView) bindings[0x7]
                , (android.widget.TextView) bindings[0x3]
                , (android.widget.TextView) bindings[0x1]
                , (android.widget.TextView) bindings[0x6]
                , (android.widget.TextView) bindings[0x2]
                , (android.widget.TextView) bindings[0xa]
                , (android.widget.TextView) bindings[0x8]
                , (android.widget.TextView) bindings[0x9]
        );
        // Tags on the mapped views are cleared once the views are found.
        this.checkBox.setTag(null);
        this.container.setTag(null);
        this.scrollView = (android.widget.HorizontalScrollView) bindings[0x5];
        this.scrollView.setTag(null);
        this.labelView.setTag(null);
        this.valueView.setTag(null);
        this.detailView.setTag(null);
        this.subtitleView.setTag(null);
        this.modeHintView.setTag(null);
        this.viewCheckbox.setTag(null);
        this.nameView.setTag(null);
        this.maxView.setTag(null);
        setRootTag(root);
        // Runs last so the first executeBindings fills every view.
        invalidateAll();
    }

}
