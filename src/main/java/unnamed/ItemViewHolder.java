/*
 * RecyclerView holder for the user's row of the convert chat; bind copies a message's label into
 * the time view and its content into the text view, reusing one binding.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows the user's message of the convert chat.
 */
public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final ItemRowBinding binding;

    public ItemViewHolder(ItemRowBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(ChatMessage item) {
        binding.timeView.setText(item.getLabel());
        binding.contentView.setText(item.getContent());
    }
}
