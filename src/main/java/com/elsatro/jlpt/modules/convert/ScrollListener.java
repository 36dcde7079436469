/*
 * Asks the view model for more history when a scroll comes to rest at the far end of the reversed
 * list, as long as item 0 is not fully in view.
 */
package com.elsatro.jlpt.modules.convert;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.ChatViewModel;

public final class ScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Must be the manager attached to the observed list, because its positions decide when loading
     * happens.
     */
    private final LinearLayoutManager manager;

    private final ChatViewModel viewModel;

    @Override
    public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, final int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // the list is laid out reversed, so reaching the last position loads more
        if (newState == RecyclerView.SCROLL_STATE_IDLE && manager.findFirstCompletelyVisibleItemPosition() != 0 && manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1) {
            // An empty list also passes this test: both find methods return NO_POSITION (-1),
            // which differs from 0 and equals 0 - 1.
            viewModel.loadFavorites();
        }
    }

    public ScrollListener(@NonNull final LinearLayoutManager manager, @NonNull final ChatViewModel viewModel) {
        super();
        this.manager = manager;
        this.viewModel = viewModel;
    }
}
