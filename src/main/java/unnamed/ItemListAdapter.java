/*
 * Shows a list of ChatMessage rows in a RecyclerView, with section rows as view type 1 and
 * ordinary rows as type 0. The constructor registers a callback on the observable list that turns
 * each list change into the matching RecyclerView notification. Unless showPlaceholder is set,
 * changed and inserted ranges are also turned into ChatRecord objects and passed to
 * ItemSyncManager as updates or inserts, while moves and removals only notify. onCreateViewHolder
 * and onBindViewHolder both follow getItemViewType, so each holder cast matches its row type.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;

/**
 * Item一覧を表示するRecyclerViewのAdapter
 */
public final class ItemListAdapter extends RecyclerView.Adapter {

    public final ObservableItemList items;
    /**
     * When true, sections get no details from the next row and list changes are not sent to
     * ItemSyncManager.
     */
    public final boolean showPlaceholder;

    /**
     * コンストラクタ
     * @param items 表示するItemList
     */
    public ItemListAdapter(ObservableItemList items, boolean showPlaceholder) {
        super();
        Intrinsics.checkNotNullParameter(items, StringDecoder.decode("", ""));
        this.items = items;
        this.showPlaceholder = showPlaceholder;
        // Each callback passes the list's positions through unchanged, so adapter positions equal
        // list positions.
        this.items.addOnListChangedCallback(new ObservableItemList.Callback() {
            @Override
            public void onChanged(ObservableItemList sender) {
                ItemListAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(ObservableItemList sender, int i, int i2) {
                ItemListAdapter.this.notifyItemRangeChanged(i, i2);
                if (!ItemListAdapter.this.getShowPlaceholder() && sender != null) {
                    // i is the start and i2 the count, so a start of 3 with a count of 2 copies
                    // rows 3 and 4.
                    List list = sender.subList(i, i2 + i);
                    if (list != null) {
                        ItemSyncManager manager = ItemSyncManager.getInstance();
                        Iterable iterable = (Iterable) list;
                        // Uses the list's size as the initial capacity, or 10 for an iterable that
                        // is not a collection.
                        int capacity = CollectionsKt.collectionSizeOrDefault(iterable, 10);
                        ArrayList records = new ArrayList<>(capacity);
                        for (ChatMessage item : (Iterable<ChatMessage>) iterable) {
                            String id = item.getId();
                            String type = item.getType().name();
                            String label = item.getLabel();
                            Intrinsics.checkNotNull(item);
                            String formatted = ItemFormatter.format(item);
                            boolean section = item.isSection();
                            // Each record keeps the id, type name, label, formatted text and
                            // section flag of its message.
                            records.add(new ChatRecord(id, type, label, formatted, section));
                        }
                        // Changed ranges go to updateItems; the insert callback below sends
                        // records built the same way to insertItems.
                        manager.updateItems(records);
                    }
                }
            }

            @Override
            public void onItemRangeInserted(ObservableItemList sender, int i, int i2) {
                ItemListAdapter.this.notifyItemRangeInserted(i, i2);
                if (!ItemListAdapter.this.getShowPlaceholder() && sender != null) {
                    List list = sender.subList(i, i2 + i);
                    if (list != null) {
                        ItemSyncManager manager = ItemSyncManager.getInstance();
                        Iterable iterable = (Iterable) list;
                        int capacity = CollectionsKt.collectionSizeOrDefault(iterable, 10);
                        ArrayList records = new ArrayList<>(capacity);
                        for (ChatMessage item : (Iterable<ChatMessage>) iterable) {
                            String id = item.getId();
                            String type = item.getType().name();
                            String label = item.getLabel();
                            Intrinsics.checkNotNull(item);
                            String formatted = ItemFormatter.format(item);
                            boolean section = item.isSection();
                            records.add(new ChatRecord(id, type, label, formatted, section));
                        }
                        manager.insertItems(records);
                    }
                }
            }

            @Override
            public void onItemRangeMoved(ObservableItemList sender, int i, int i2, int i3) {
                // Reports one row moving from position i to position i2.
                ItemListAdapter.this.notifyItemMoved(i, i2);
            }

            @Override
            public void onItemRangeRemoved(ObservableItemList sender, int i, int i2) {
                // Removals are logged and notified only; nothing is sent to ItemSyncManager.
                AppLogger.debug(StringDecoder.decode("", ""), "onItemRangeRemoved() called with: sender = " + sender + ", positionStart = " + i + ", itemCount = " + i2);
                ItemListAdapter.this.notifyItemRangeRemoved(i, i2);
            }
        });
    }

    public final boolean getShowPlaceholder() {
        return this.showPlaceholder;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int i) {
        // Section rows use type 1 and all others 0; onCreateViewHolder picks the row binding by
        // the same numbers.
        return ((ChatMessage) this.items.get(i)).isSection() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, StringDecoder.decode("", ""));
        if (getItemViewType(i) == 1) {
            SectionViewHolder sectionHolder = (SectionViewHolder) holder;
            ChatMessage item = (ChatMessage) this.items.get(i);
            // a section shows details of the item that follows it
            if (!this.showPlaceholder && this.items.size() > i + 1) {
                // Writes into the list's own message, so a section at row 5 of an 8-row list shows
                // row 6's label and detail; a section in the last row keeps whatever it held
                // before.
                item.setNextLabel(((ChatMessage) this.items.get(i + 1)).getLabel());
                item.setNextDetail(((ChatMessage) this.items.get(i + 1)).getDetail());
            }
            Intrinsics.checkNotNullExpressionValue(item, StringDecoder.decode("", ""));
            sectionHolder.bind(item);
            return;
        }
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        Object item = this.items.get(i);
        Intrinsics.checkNotNullExpressionValue(item, StringDecoder.decode("", ""));
        itemHolder.bind((ChatMessage) item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, StringDecoder.decode("", ""));
        if (i == 1) {
            // attachToParent is false because RecyclerView adds the row view itself.
            SectionRowBinding sectionBinding = SectionRowBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(sectionBinding, StringDecoder.decode("", ""));
            return new SectionViewHolder(sectionBinding);
        }
        ItemRowBinding itemBinding = ItemRowBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(itemBinding, StringDecoder.decode("", ""));
        return new ItemViewHolder(itemBinding);
    }

    public ItemListAdapter(ObservableItemList items, boolean showPlaceholder, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of mask means showPlaceholder was left out and defaults to false: mask 2 gives
        // false whatever is passed, and mask 0 keeps the passed value.
        this(items, (mask & 2) != 0 ? false : showPlaceholder);
    }
}
