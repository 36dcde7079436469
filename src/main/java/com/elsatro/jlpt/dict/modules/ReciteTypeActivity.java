/*
 * Builds a settings screen where the user picks which word groups to include, then saves the picks
 * as one joined string in PreferenceStore. setupViews lays out a flat list of ids in which each
 * group marker (100, 101, 102, 105) is followed by the ids from its WordReciteFragmentBase pool.
 * It reads the saved selection and passes both lists to ReciteTypeAdapter. The select button
 * switches the adapter between view and edit mode, and checkbox changes come back through
 * onCheckedChanged into the adapter's selection. Saving happens only when editing ends with
 * changes and at least one id is selected.
 */
package com.elsatro.jlpt.dict.modules;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ColorUtils;
import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.ToastManager;

public class ReciteTypeActivity extends BaseActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Created in setupViews; onClick and isBackHandled check it for null, so they do nothing
     * special if they run before the list is built.
     */
    public ReciteTypeAdapter adapter;
    public TextView selectButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.m_recite_type);
        setupViews();
    }

    @Override
    public void onClick(View v) {
        // The select button works as an Edit/Done toggle: one press enters edit mode and the next
        // press tries to commit.
        switch (v.getId()) {
            case R.id.back_button:
                onBackPressed();
                break;
            case R.id.select_all_btn:
                if (adapter != null) {
                    if (adapter.isEditing()) {
                        // The dirty flag is cleared on every setEditing call, so it is true only
                        // if a checkbox changed during this edit session.
                        if (adapter.isDirty()) {
                            List<Integer> ids = adapter.getSelectedIds();
                            // An empty selection is refused: the adapter stays in edit mode and
                            // nothing is saved, so the stored list always holds at least one id.
                            if (ids.size() > 0) {
                                ToastManager.getInstance().showWarning(getString(R.string.success_custom_setting));
                                adapter.setEditing(false);
                                selectButton.setText(R.string.btn_edit);
                                // The ids are joined into one string under the same key and
                                // separator that setupViews reads back, so the two calls must stay
                                // in step.
                                PreferenceStore.getInstance().putString(StringDecoder.decode("", ""), TextUtils.join(StringDecoder.decode("", ""), ids));
                            } else {
                                ToastManager.getInstance().showWarning(getString(R.string.alert_type));
                            }
                        } else {
                            // Leaving edit mode with no changes skips both the save and the toast.
                            adapter.setEditing(false);
                            selectButton.setText(R.string.btn_edit);
                        }
                    } else {
                        selectButton.setText(R.string.btn_done);
                        adapter.setEditing(true);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void setupViews()
    {
        showBottomBarWithTitle(getString(R.string.btn_my_type), getString(2131822742), this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        selectButton = findViewById(R.id.select_all_btn);
        selectButton.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // Capacity is the pool size plus three, but four markers are added, so the list may grow
        // once; ArrayList handles that on its own.
        ArrayList<Integer> items = new ArrayList<>(WordReciteFragmentBase.POOL_ALL_NO_ZERO.length + 3);

        // mark zone
        items.add(100);
        for (int id : WordReciteFragmentBase.POOL_100) {
            items.add(id);
        }

        // Markers are 100 or above, and getItemViewType uses that to render them as group titles,
        // so pool ids must stay below 100 or they will show as headers.
        items.add(101);
        for (int id : WordReciteFragmentBase.POOL_101) {
            items.add(id);
        }

        items.add(102);
        for (int id : WordReciteFragmentBase.POOL_102) {
            items.add(id);
        }

        items.add(105);
        for (int id : WordReciteFragmentBase.POOL_TAIL) {
            items.add(id);
        }

        // The default selection, used when nothing is saved yet, is every id in POOL_100, boxed
        // because TextUtils.join needs objects.
        Integer[] oldIds = new Integer[WordReciteFragmentBase.POOL_100.length];
        for (int i=0; i<oldIds.length; i++) {
            oldIds[i] = WordReciteFragmentBase.POOL_100[i];
        }

        String tmp = PreferenceStore.getInstance().getString(StringDecoder.decode("", ""),
                TextUtils.join(StringDecoder.decode("", ""), oldIds));
        // Each split piece goes through Integer.parseInt, so the stored string must hold only
        // decimal ids and separators, or setup throws NumberFormatException.
        List<String> tmpList = new ArrayList<>(Arrays.asList(tmp.split(StringDecoder.decode("", ""))));

        ArrayList<Integer> checkedIds = new ArrayList<>();
        for (String s : tmpList) {
            checkedIds.add(Integer.parseInt(s));
        }

        // The adapter copies both lists, so later changes to items or checkedIds here do not reach
        // it.
        adapter = new ReciteTypeAdapter(items, checkedIds, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only boxes whose tag is an Integer are forwarded; bindItem clears the tag while it sets
        // the checked state, so checks made during binding do not count as user edits.
        if (buttonView.getTag() instanceof Integer) {
            adapter.setItemChecked((Integer) buttonView.getTag(), isChecked);
        }
    }

    @Override
    public void onBackPressed() {
        // On API 36 and later, back is routed through the dispatcher, which skips isBackHandled
        // here; below that, the editing guard decides whether the activity closes.
        if (Build.VERSION.SDK_INT >= 36) {
            getOnBackPressedDispatcher().onBackPressed();
        } else {
            if (!isBackHandled()) {
                super.onBackPressed();
            }
        }
    }

    @Override
    public boolean isBackHandled() {
        // Back is blocked while in edit mode, so the user must press Done, which may save, before
        // leaving.
        if (adapter != null && adapter.isEditing()) {
            ToastManager.getInstance().show(getString(R.string.alert_editing_type));
            return true;
        }
        return super.isBackHandled();
    }

    public static void start(Activity from) {
        Intent intent = new Intent(from, ReciteTypeActivity.class);
        from.startActivity(intent);
    }

    /**
     * Holds the row ids, the selected ids and the edit and dirty flags. View type 1 renders a
     * group title and view type 0 renders a checkbox that can be toggled only while editing.
     */
    public static class ReciteTypeAdapter extends RecyclerView.Adapter {
        public ArrayList<Integer> items;
        public ArrayList<Integer> selectedIds;
        public boolean editing;
        public boolean dirty;
        public CompoundButton.OnCheckedChangeListener checkListener;

        public ReciteTypeAdapter(ArrayList<Integer> items,ArrayList<Integer> selectedIds,
                                 CompoundButton.OnCheckedChangeListener checkListener)
        {
            // Fresh lists are filled from the arguments, so the adapter owns its own items and
            // selectedIds.
            this.items = new ArrayList<>();
            this.selectedIds = new ArrayList<>();
            this.editing = false;
            this.dirty = false;

            this.items.addAll(items);
            this.selectedIds.addAll(selectedIds);
            this.checkListener = checkListener;
        }

        public List<Integer> getSelectedIds()
        {
            return selectedIds;
        }

        public boolean isDirty() {
            return dirty;
        }

        public boolean isEditing() {
            return editing;
        }

        /**
         * Rebinding every row is needed because the enabled state of each checkbox depends on
         * editing.
         */
        public void setEditing(boolean editing)
        {
            this.editing = editing;
            this.dirty = false;

            notifyDataSetChanged();
        }

        /**
         * Any call marks the adapter dirty, even one that leaves selectedIds unchanged, such as
         * unchecking an id that was never selected.
         */
        public void setItemChecked(Integer i,boolean checked)
        {
            dirty = true;
            if (checked) {
                if (!selectedIds.contains(i)) {
                    selectedIds.add(i);
                }
            } else {
                // Because i is an Integer, this calls remove(Object) and deletes the matching id;
                // it does not remove an entry by position.
                selectedIds.remove(i);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // For example, id 101 gives type 1, a title row, while an id such as 5 gives type 0, a
            // checkbox row.
            return items.get(position) >= 100 ? 1:0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            if (holder instanceof CheckViewHolder) {
                ((CheckViewHolder)holder).bindItem(items.get(i),selectedIds.contains(items.get(i)), editing);
            } else if (holder instanceof TitleViewHolder) {
                ((TitleViewHolder)holder).bindTitle(items.get(i));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            if (viewType == 1) {
                return new TitleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_type_group, viewGroup,false));
            } else {
                return new CheckViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_type_check, viewGroup,false), checkListener);
            }
        }

        public static class TitleViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;

            public TitleViewHolder(View itemView) {
                super(itemView);

                titleView = (TextView) itemView;
            }

            public void bindTitle(Integer id)
            {
                // Any other id of 100 or above keeps whatever text and color the recycled view
                // already had.
                if (id == 100) {
                    titleView.setText(R.string.type_mark_zone);
                    titleView.setTextColor(ColorUtils.getColor2(R.color.unmarked_title_color));
                } else if (id == 101) {
                    titleView.setText(R.string.type_group_0);
                    titleView.setTextColor(ColorUtils.getColor2(R.color.marked_title_color));
                } else if (id == 102) {
                    titleView.setText(R.string.type_group_memorized);
                    titleView.setTextColor(ColorUtils.getColor2(R.color.cool_green));
                } else if (id == 105) {
                    titleView.setText(R.string.type_group_disabled);
                    titleView.setTextColor(ColorUtils.getColor2(R.color.gray));
                }
            }
        }

        public static class CheckViewHolder extends RecyclerView.ViewHolder {
            public CheckBox checkBox;

            public CheckViewHolder(View itemView, CompoundButton.OnCheckedChangeListener listener) {
                super(itemView);
                checkBox = itemView.findViewById(R.id.check_box);
                checkBox.setOnCheckedChangeListener(listener);
            }

            public void bindItem(Integer id, boolean checked, boolean editing)
            {
                checkBox.setText(WordReciteFragmentBase.getStateLabel(id, true));
                // clear the tag so setChecked does not notify the listener
                checkBox.setTag(null);
                checkBox.setChecked(checked);
                // The tag is set again only after setChecked, so later user toggles reach
                // onCheckedChanged with this row's id.
                checkBox.setTag(id);
                // Outside edit mode the box shows the saved state but cannot be toggled.
                checkBox.setEnabled(editing);
            }
        }
    }
}
