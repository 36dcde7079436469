/*
 * Each value written to mode triggers load. Load fetches favourites from FavoriteRepository on an
 * IO thread and keeps only entries with status 1, turned into ChatMessages. It then replaces items
 * on the main thread, with loading true for the whole fetch.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.elsatro.favable.model.FavableBean;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The convert screen's favourites: those of the mode chosen (all of them for TO_NONE), loaded from
 * FavableDB each time the mode is set.
 */
public final class ConvertFavViewModel extends BaseViewModel {
    public final ObservableItemList items = new ObservableItemList();
    public final MutableLiveData loading = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData mode = new MutableLiveData();
    private final Observer modeObserver = value -> load((ConvertMode) value);
    private Disposable loadDisposable;

    public ConvertFavViewModel() {
        // An observer added with observeForever has no lifecycle owner to remove it, so onCleared
        // must detach it.
        mode.observeForever(modeObserver);
    }

    public ObservableItemList getItems() {
        return items;
    }

    public MutableLiveData getLoading() {
        return loading;
    }

    public MutableLiveData getMode() {
        return mode;
    }

    public void load(ConvertMode convertMode) {
        // Disposing the previous load stops a slower, older result from overwriting the list for
        // the newly chosen mode.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        loading.setValue(Boolean.TRUE);
        // Any mode other than TO_NONE picks its category by ordinal. For example, TO_ZH has
        // ordinal 2, so only category 2 is loaded.
        Single favorites = convertMode == ConvertMode.TO_NONE ? FavoriteRepository.getInstance().getAllFavorites()
                : FavoriteRepository.getInstance().getFavoritesByCategory(convertMode.ordinal());
        // The mapping runs on the IO thread. The results arrive on the main thread, where
        // LiveData's setValue must be called.
        loadDisposable = favorites.map(list -> toMessages((List) list))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    items.clear();
                    items.addAll((List) list);
                    loading.setValue(Boolean.FALSE);
                }, error -> {
                    // A failure leaves the previous items in place and only clears the loading
                    // flag.
                    Logger2.logThrowable((Throwable) error);
                    loading.setValue(Boolean.FALSE);
                });
        addDisposable(loadDisposable);
    }

    // the favourites still marked (status 1), as favourable messages of their category's mode
    public static List<ChatMessage> toMessages(List beans) {
        List<ChatMessage> messages = new ArrayList<>();
        for (FavableBean bean : (List<FavableBean>) beans) {
            // Beans with any status other than 1 are dropped, so a list with none marked yields an
            // empty result.
            if (bean.getStatus() == 1) {
                messages.add(new ChatMessage(false, bean.getFavId(), ConvertMode.Companion.fromCategory(bean.getCategory()),
                        bean.getClientUpdateTime(), bean.getFavContent(), true, bean.getRemoteId(), bean.getFavContent(),
                        bean.getFavTitle(), false));
            }
        }
        return messages;
    }

    @Override
    public void onCleared() {
        // Removes the forever-observer before the base class clears its state, so later mode
        // values no longer start loads.
        mode.removeObserver(modeObserver);
        super.onCleared();
    }
}
