package unnamed;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows a favourable message of the convert chat, with the text of the message it follows.
 */
public final class SectionViewHolder extends RecyclerView.ViewHolder {
    public final SectionRowBinding binding;

    public SectionViewHolder(SectionRowBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(ChatMessage item) {
        binding.modeView.setText(item.getMode().getLabel());
        binding.timeView.setText(item.getLabel());
        binding.contentView.setText(item.getContent());
        binding.quoteView.setText(item.getNextDetail());
        binding.quoteView.setVisibility(TextUtils.isEmpty(item.getNextDetail()) ? View.GONE : View.VISIBLE);
    }
}
