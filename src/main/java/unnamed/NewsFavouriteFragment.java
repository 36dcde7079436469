/*
 * Shows the user's favourite NHK news in a RecyclerView and opens an item's detail when it is
 * tapped. The list is reloaded in onResume rather than built once when the view is created.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.data.local.nhk.entities.NHKNewsRespBean;
import com.elsatro.jlpt.modules.nhk.NHKNewsDetailActivity;
import com.elsatro.jlpt.modules.nhk.NhkNewsFragment;

import java.util.ArrayList;

/**
 * The favourites tab of the NHK news: the news the user marked as favourite, read again each time
 * the tab shows (a news opened from here may have lost its mark).
 */
public class NewsFavouriteFragment extends BaseDialogFragment implements View.OnClickListener, View.OnLongClickListener {
    public NhkNewsFragment.NewsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView listView = new RecyclerView(inflater.getContext());
        listView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // The list starts empty; it is filled by the first onResume, which runs after this view is
        // created.
        adapter = new NhkNewsFragment.NewsAdapter(this, this, new ArrayList(), this);
        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here picks up marks that were removed on the detail screen when the user
        // returns to this tab.
        loadFavourites();
    }

    public final void loadFavourites() {
        addDisposable(FavoriteRepository.getInstance().getFavourites().subscribe(items -> {
            // Results that arrive after the fragment has detached are dropped.
            if (isActivityAttached() && adapter != null) {
                adapter.setItems(items);
            }
        }, new ErrorConsumer()));
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() instanceof NHKNewsRespBean) {
            NHKNewsDetailActivity.launch(getBaseActivity(), (NHKNewsRespBean) view.getTag());
        }
    }

    /**
     * Returns false, so a long press is not consumed.
     */
    @Override
    public boolean onLongClick(View view) {
        return false;
    }
}
