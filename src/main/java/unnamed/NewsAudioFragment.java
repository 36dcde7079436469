/*
 * A list screen that fetches the NHK news list, keeps only the items that have easy voice audio,
 * and shows them in a RecyclerView. Tapping an item opens its detail activity.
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

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The audio tab of the NHK news: the news that have a voice recording, each opened in
 * NHKNewsDetailActivity, where it is played.
 */
public class NewsAudioFragment extends BaseDialogFragment implements View.OnClickListener, View.OnLongClickListener {
    public NhkNewsFragment.NewsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is built in code rather than from a layout. The adapter has to exist before
        // loadNews runs, because the result is written into it.
        RecyclerView listView = new RecyclerView(inflater.getContext());
        listView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new NhkNewsFragment.NewsAdapter(this, this, new ArrayList(), this);
        listView.setAdapter(adapter);
        loadNews();
        return listView;
    }

    public final void loadNews() {
        addDisposable(NhkNewsService.getInstance().fetchNewsList()
                .map(response -> {
                    ArrayList<NHKNewsRespBean> voiced = new ArrayList<>();
                    // A non-zero code or missing data gives an empty list, so a server failure
                    // shows nothing instead of an error.
                    if (response.getCode() == 0 && response.getData() != null) {
                        for (NHKNewsRespBean bean : (List<NHKNewsRespBean>) response.getData()) {
                            if (bean.isHasEasyVoice()) {
                                voiced.add(bean);
                            }
                        }
                    }
                    return voiced;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // The result can arrive after the fragment has left its activity; in that case
                    // it is dropped.
                    if (isActivityAttached() && adapter != null) {
                        adapter.setItems(list);
                    }
                }, new ErrorConsumer()));
    }

    @Override
    public void onClick(View view) {
        // Only views tagged with a news bean respond to a tap; any other tag is ignored.
        if (view.getTag() instanceof NHKNewsRespBean) {
            NHKNewsDetailActivity.launch(getBaseActivity(), (NHKNewsRespBean) view.getTag());
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Returns false, so a long press is not consumed.
        return false;
    }
}
