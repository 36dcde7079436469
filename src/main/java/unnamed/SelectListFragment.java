/*
 * Builds a pick-list overlay. onCreateView asks the subclass for the items once, shows the empty
 * text only when that list is empty, and wires a RecyclerView whose ItemAdapter reads the shared
 * items field. Each check box writes straight into its Item's checked flag, so the selection lives
 * in the items themselves. A confirm click collects the data of the checked items, and any other
 * click removes the fragment; confirming does not close the screen itself.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;

import java.util.ArrayList;

/**
 * A screen over the current one that lists items to pick, each with a check box, a title and a
 * status; the confirm button hands the checked items to onItemsLoaded. Subclasses give the items
 * (loadItems), the title and the text shown when there are none.
 */
public abstract class SelectListFragment<T> extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Raw list that loadItems replaces in onCreateView. The adapter and onClick cast every element
     * to Item, so a subclass must fill it only with Items, or a ClassCastException follows.
     */
    public ArrayList items = new ArrayList();

    public abstract ArrayList loadItems();

    public abstract void onItemsLoaded(ArrayList checkedItems);

    public abstract String getTitleText();

    public abstract String getEmptyText();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_select_list, container, false);
        // A clickable root consumes touches its children leave unhandled, so taps do not fall
        // through to the screen beneath the overlay.
        view.setClickable(true);
        ((TextView) view.findViewById(R.id.tv_title)).setText(getTitleText());
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        // Must run before the empty view and the adapter are set up, because both read items.
        items = loadItems();
        TextView emptyView = view.findViewById(R.id.tv_empty);
        emptyView.setText(getEmptyText());
        // For example, if loadItems returns an empty list, the empty text shows and the list has
        // zero rows.
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView list = view.findViewById(R.id.recycler);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new ItemAdapter());
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            ArrayList checked = new ArrayList();
            // Walks items in list order, so the checked data reaches onItemsLoaded in the order
            // shown. If nothing is checked, onItemsLoaded still gets an empty list.
            for (Object o : items) {
                Item item = (Item) o;
                if (item.isChecked()) {
                    checked.add(item.getData());
                }
            }
            onItemsLoaded(checked);
        } else {
            // Only the close icon and the confirm button register this listener, so every click
            // that is not confirm closes the screen.
            close();
        }
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    public void close() {
        removeSelf();
    }

    /**
     * Holds one row's state: the checked flag, which the adapter keeps in step with the box, the
     * title, the status text and colour, and the data handed back on confirm.
     */
    public static class Item {
        public boolean checked;
        public String title;
        public Object data;
        public String statusText;
        public int statusColor;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public void setStatusColor(int statusColor) {
            this.statusColor = statusColor;
        }
    }

    public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Anonymous subclass because ViewHolder is abstract. The row's views are looked up by
            // id at bind time, not cached.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_base_select_list_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Item item = (Item) items.get(position);
            CheckBox check = holder.itemView.findViewById(R.id.cb_item);
            // Clears the previous listener first, because a recycled holder still carries the
            // listener for its old Item and setChecked would otherwise write this row's state into
            // that Item.
            check.setOnCheckedChangeListener(null);
            check.setChecked(item.isChecked());
            check.setOnCheckedChangeListener((button, isChecked) -> item.setChecked(isChecked));
            ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(item.title);
            TextView status = holder.itemView.findViewById(R.id.tv_status);
            status.setText(item.statusText);
            status.setTextColor(item.statusColor);
            // A tap anywhere on the row toggles the box, and the toggle updates the Item through
            // the listener set above.
            holder.itemView.setOnClickListener(v -> check.toggle());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
