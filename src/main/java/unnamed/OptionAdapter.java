/*
 * Shows each ConvertOption's label and value in a RecyclerView row, reading the list it was given.
 * Every row shares the one click listener, which finds the option through the view's tag.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;

import java.util.List;

/**
 * The convert screen's row of examples (layout_convert_tips_item); a tapped item hands the listener
 * a view tagged with its ConvertOption.
 */
public final class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionHolder> {
    public final List<ConvertOption> items;
    public final View.OnClickListener listener;

    public OptionAdapter(List<ConvertOption> items, View.OnClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_convert_tips_item, parent, false);
        // Set once when the view is created. The listener tells rows apart only through the tag
        // set in onBindViewHolder.
        view.setOnClickListener(listener);
        return new OptionHolder(view);
    }

    @Override
    public void onBindViewHolder(OptionHolder holder, int position) {
        ConvertOption option = items.get(position);
        holder.titleView.setText(option.getLabel());
        holder.valueView.setText(option.getValue());
        // Tagging on each bind keeps a recycled view pointing at the option it now shows, not the
        // one it was created for.
        holder.itemView.setTag(option);
    }

    @Override
    public int getItemCount() {
        // Reads the held list live, so changes to it need the adapter's notify calls to reach the
        // screen.
        return items.size();
    }

    public static final class OptionHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView valueView;

        public OptionHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            valueView = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
