/*
 * Resolves an Android data-binding object for an inflated view from its layout resource id.
 * getDataBinder translates the resource id through layoutIds into a small index, requires the
 * view's tag to match a decoded string for that layout, and then constructs the matching binding
 * class. getLayoutId works the other way, from a tag string to a resource id, and
 * convertBrIdToString names binding variable ids. All lookup data sits in static tables filled
 * once in static initialisers, so the methods share no per-instance state.
 */
package com.elsatro.jlpt;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import unnamed.AppbarJlptLayoutBinding;
import unnamed.ActivityBindingImpl;
import unnamed.PanelFixedBodyBinding;
import unnamed.PanelFragmentQuizBottomBinding;
import unnamed.RowItemBinding;
import unnamed.StringDecoder;
import unnamed.FrgWordGeneratorBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Indexes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
     * layout is not handled here.
     */
    private static final int LAYOUT_APPBARJLPTLAYOUT = 1;
    private static final int LAYOUT_FRAGMENTHIRAGANASELECTION = 2;
    private static final int LAYOUT_FRGWORDGENERATOR = 3;
    private static final int LAYOUT_PANELFIXEDBODY = 4;
    private static final int LAYOUT_PANELFRAGMENTQUIZBOTTOM = 5;
    private static final int LAYOUT_ROWITEM = 6;
    /**
     * It is sized for the six layouts it holds, and because it is public and static every instance
     * shares it.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(6);

    // Maps layout resource ids to the binding index used below
    static {
        layoutIds.put(R.layout.appbar_jlpt_layout, LAYOUT_APPBARJLPTLAYOUT);
        layoutIds.put(R.layout.fragment_hiragana_selection, LAYOUT_FRAGMENTHIRAGANASELECTION);
        layoutIds.put(R.layout.frg_word_generator, LAYOUT_FRGWORDGENERATOR);
        layoutIds.put(R.layout.panel_fixed_body, LAYOUT_PANELFIXEDBODY);
        layoutIds.put(R.layout.panel_fragment_quiz_bottom, LAYOUT_PANELFRAGMENTQUIZBOTTOM);
        layoutIds.put(R.layout.row_item, LAYOUT_ROWITEM);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Returns the library's base-adapters mapper as a dependency, so the framework can also
        // consult it for layouts this table does not hold.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Example: R.layout.row_item maps to 6 and reaches the LAYOUT_ROWITEM case, while an
        // unknown id maps to 0, skips the block and the method returns null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag is checked before the switch, so for any handled layout a view without a tag
            // throws instead of returning null.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException(StringDecoder.decode("", ""));
            }
            switch (localizedLayoutId) {
                case  LAYOUT_APPBARJLPTLAYOUT: {
                    // Each case accepts only a tag equal to its decoded string and otherwise
                    // throws, with the actual tag appended to the message.
                    if ((StringDecoder.decode("", "")).equals(tag)) {
                        return new AppbarJlptLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringDecoder.decode("", "") + tag);
                }
                case  LAYOUT_FRAGMENTHIRAGANASELECTION: {
                    if ((StringDecoder.decode("", "")).equals(tag)) {
                        return new ActivityBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringDecoder.decode("", "") + tag);
                }
                case  LAYOUT_FRGWORDGENERATOR: {
                    if ((StringDecoder.decode("", "")).equals(tag)) {
                        return new FrgWordGeneratorBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringDecoder.decode("", "") + tag);
                }
                case  LAYOUT_PANELFIXEDBODY: {
                    if ((StringDecoder.decode("", "")).equals(tag)) {
                        return new PanelFixedBodyBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringDecoder.decode("", "") + tag);
                }
                case  LAYOUT_PANELFRAGMENTQUIZBOTTOM: {
                    if ((StringDecoder.decode("", "")).equals(tag)) {
                        return new PanelFragmentQuizBottomBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringDecoder.decode("", "") + tag);
                }
                case  LAYOUT_ROWITEM: {
                    if ((StringDecoder.decode("", "")).equals(tag)) {
                        return new RowItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(StringDecoder.decode("", "") + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup; otherwise only the first view's
        // tag is read.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException(StringDecoder.decode("", ""));
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag and a tag absent from the table both map to 0, the same value layoutIds uses
        // for unknown layouts.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for ids that are not stored, and only 0 and 2 are stored,
        // so 1 gives null.
        return InnerBrLookup.sKeys.get(localId);
    }

    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(2);

        static {
            sKeys.put(0, StringDecoder.decode("", ""));
            sKeys.put(2, StringDecoder.decode("", ""));
        }
    }

    private static class InnerLayoutIdLookup {
        /**
         * Reverse of layoutIds: it maps a decoded tag string straight to a layout resource id, not
         * to the small index.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

        static {
            sKeys.put(StringDecoder.decode("", ""), R.layout.appbar_jlpt_layout);
            sKeys.put(StringDecoder.decode("", ""), R.layout.fragment_hiragana_selection);
            sKeys.put(StringDecoder.decode("", ""), R.layout.frg_word_generator);
            sKeys.put(StringDecoder.decode("", ""), R.layout.panel_fixed_body);
            sKeys.put(StringDecoder.decode("", ""), R.layout.panel_fragment_quiz_bottom);
            sKeys.put(StringDecoder.decode("", ""), R.layout.row_item);
        }
    }
}
