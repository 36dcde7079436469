/*
 * Loads the saved favorites for the selected category and publishes them as a flat list of display
 * entries, with a loading flag for the screen. Setting the category LiveData calls load through a
 * forever observer; load builds a repository Single, turns each favorite into two entries off the
 * main thread, and delivers the result or error on the main thread. The requestInFlight flag and
 * loadDisposable let a newer load replace an older one; onError clears both flags, and onLoaded
 * clears them after publishing if the flag is still set.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;
import com.elsatro.favable.model.FavableBean;
import com.elsatro.jlpt.base.App;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import java.util.concurrent.atomic.AtomicBoolean;

public final class FavoritesViewModel extends BaseViewModel {

    /**
     * Entries shown on screen; each successful load replaces them wholesale.
     */
    public final ObservableItemList results = new ObservableItemList();
    public final MutableLiveData category;
    /**
     * Starts false so nothing shows as loading before the first load.
     */
    public final MutableLiveData loading = new MutableLiveData(Boolean.FALSE);
    /**
     * Set from a load's start until its result or error is handled; onLoaded drops a result that
     * arrives while it is false.
     */
    public final AtomicBoolean requestInFlight = new AtomicBoolean(false);
    /**
     * Subscription of the most recent load, kept so the next load can dispose it; it stays set
     * after the load completes.
     */
    public Disposable loadDisposable;
    public final String label = StringDecoder.decode("", "");

    public FavoritesViewModel() {
        // Starts at TO_NONE, which createSingle treats as every category.
        MutableLiveData categoryField = new MutableLiveData(ConvertMode.TO_NONE);
        Function1 onCategoryChange = new Function1() {
            @Override
            public Object invoke(Object convertMode) {
                return onCategorySelected(FavoritesViewModel.this, (ConvertMode) convertMode);
            }
        };
        // observeForever has no lifecycle owner, and since the LiveData already holds TO_NONE it
        // calls the observer during this line, before category is assigned.
        categoryField.observeForever(new FunctionAdapter(onCategoryChange));
        this.category = categoryField;
    }

    public final MutableLiveData getCategory() {
        return this.category;
    }

    public final ObservableItemList getResults() {
        return this.results;
    }

    public final MutableLiveData getLoading() {
        return this.loading;
    }

    /**
     * TO_NONE asks for all favorites; any other mode asks for the category numbered by its enum
     * ordinal, so a mode with ordinal 2 queries category 2 and reordering ConvertMode constants
     * changes what is loaded.
     */
    public final Single createSingle() {
        Single result;
        if (this.category.getValue() == ConvertMode.TO_NONE) {
            result = FavoriteRepository.getInstance().getAllFavorites();
            Intrinsics.checkNotNull(result);
        } else {
            FavoriteRepository instance = FavoriteRepository.getInstance();
            Object categoryObj = this.category.getValue();
            Intrinsics.checkNotNull(categoryObj);
            result = instance.getFavoritesByCategory(((ConvertMode) categoryObj).ordinal());
            Intrinsics.checkNotNull(result);
        }
        return result;
    }

    /**
     * Starts a load for the current category; it calls LiveData.setValue, so it must run on the
     * main thread.
     */
    public final void load() {
        // The category field is still unset while the constructor registers its observer.
        if (this.category != null) {
            Object categoryObj = this.category.getValue();
            // A null category starts nothing and leaves the loading flag as it was.
            if (categoryObj == null) {
                return;
            }
            // A category chosen while a load runs ends that load, whose results are of the old category.
            if (this.loadDisposable != null) {
                this.loadDisposable.dispose();
                // Clearing the flag here means the compare-and-set below succeeds whenever an
                // earlier load exists, finished or not.
                this.requestInFlight.set(false);
            }
            // Claims the flag atomically; if it is already set the call returns without starting
            // another load.
            if (this.requestInFlight.compareAndSet(false, true)) {
                this.loading.setValue(Boolean.TRUE);
                Single single = createSingle();
                Function1 mapRunnable = new Function1() {
                    @Override
                    public Object invoke(Object favList) {
                        return toItems((List) favList);
                    }
                };
                // With subscribeOn below, this conversion runs off the main thread, before
                // observeOn moves delivery back.
                Single mapped = single.map(new io.reactivex.functions.Function() {
                    @Override
                    public final Object apply(Object obj) {
                        return applyMapper(mapRunnable, obj);
                    }
                });
                // Delivery on the main thread is required because onLoaded and onError call
                // LiveData.setValue.
                Single scheduled = mapped.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                Function1 handleResult = new Function1() {
                    @Override
                    public Object invoke(Object items) {
                        return onLoaded(FavoritesViewModel.this, (ArrayList) items);
                    }
                };
                Consumer successConsumer = new Consumer() {
                    @Override
                    public final void accept(Object obj) {
                        invokeConsumer(handleResult, obj);
                    }
                };
                Function1 handleError = new Function1() {
                    @Override
                    public Object invoke(Object t) {
                        return onError(FavoritesViewModel.this, (Throwable) t);
                    }
                };
                Consumer errorConsumer = new Consumer() {
                    @Override
                    public final void accept(Object obj) {
                        invokeErrorConsumer(handleError, obj);
                    }
                };
                Disposable disposable = scheduled.subscribe(successConsumer, errorConsumer);
                this.loadDisposable = disposable;
                Intrinsics.checkExpressionValueIsNotNull(disposable, StringDecoder.decode("", ""));
                this.addDisposable(disposable);
            }
        }
    }

    /**
     * Turns each favorite into a header entry holding its title and a content entry holding its
     * content, both with the favorite's category mapped back to a ConvertMode; 3 favorites give 6
     * entries, alternating header and content. Each checked getter must return non-null or the
     * intrinsic throws; the reference value is passed unchecked.
     */
    public static final ArrayList toItems(List favourites) {
        Intrinsics.checkParameterIsNotNull(favourites, StringDecoder.decode("", ""));
        ArrayList items = new ArrayList<>();
        for (FavableBean favItem : (List<FavableBean>) favourites) {
            ConvertMode mode = ConvertMode.Companion.fromCategory(favItem.getCategory());
            App app1 = App.getInstance2();
            String string = app1.getString(2131820939);
            Intrinsics.checkExpressionValueIsNotNull(string, StringDecoder.decode("", ""));
            String favId1_1 = favItem.getFavId();
            Intrinsics.checkExpressionValueIsNotNull(favId1_1, StringDecoder.decode("", ""));
            String favTitle1_1 = favItem.getFavTitle();
            Intrinsics.checkExpressionValueIsNotNull(favTitle1_1, StringDecoder.decode("", ""));
            String refValue = favItem.getRef();
            // 736 and 512 mark the constructor arguments that take their default values
            FavoriteEntry headerItem = new FavoriteEntry(false, string, mode, favId1_1, favTitle1_1, false, null, null, refValue, false, 736, null);
            items.add(headerItem);
            App app2 = App.getInstance2();
            String FavContent1 = app2.getString(2131820927);
            Intrinsics.checkExpressionValueIsNotNull(FavContent1, StringDecoder.decode("", ""));
            String favId2_1 = favItem.getFavId();
            Intrinsics.checkExpressionValueIsNotNull(favId2_1, StringDecoder.decode("", ""));
            String favContent = favItem.getFavContent();
            Intrinsics.checkExpressionValueIsNotNull(favContent, StringDecoder.decode("", ""));
            // The content entry shows this formatted text but also carries the raw title and the
            // unformatted content.
            CharSequence FavContent2 = NumberFormatter.format(favContent);
            String favTitle2_1 = favItem.getFavTitle();
            Intrinsics.checkExpressionValueIsNotNull(favTitle2_1, StringDecoder.decode("", ""));
            String favContentValue = favItem.getFavContent();
            Intrinsics.checkExpressionValueIsNotNull(favContentValue, StringDecoder.decode("", ""));
            String refValue2 = favItem.getRef();
            FavoriteEntry contentItem = new FavoriteEntry(true, FavContent1, mode, favId2_1, FavContent2, true, favTitle2_1, favContentValue, refValue2, false, 512, null);
            items.add(contentItem);
        }
        return items;
    }

    /**
     * Bridges a Kotlin Function1 to RxJava's Consumer; the returned Unit is discarded.
     */
    public static final void invokeConsumer(Function1 mapper, Object input) {
        mapper.invoke(input);
    }

    /**
     * Same bridge for the error path.
     */
    public static final void invokeErrorConsumer(Function1 mapper, Object input) {
        mapper.invoke(input);
    }

    /**
     * Bridge for RxJava's map: rejects a null list, then casts the result to ArrayList, which
     * toItems returns.
     */
    public static final ArrayList applyMapper(Function1 mapper, Object input) {
        Intrinsics.checkParameterIsNotNull(input, StringDecoder.decode("", ""));
        return (ArrayList) mapper.invoke(input);
    }

    /**
     * Runs on the main thread. If requestInFlight was already cleared the result is dropped and
     * loading is left unchanged; otherwise the list is replaced, an empty result leaving it
     * cleared, and both flags are reset.
     */
    public static final Unit onLoaded(FavoritesViewModel viewModel, ArrayList items) {
        if (viewModel.requestInFlight.get()) {
            viewModel.results.clear();
            Intrinsics.checkNotNull(items);
            if (!items.isEmpty()) {
                viewModel.results.addAll(items);
            }
            viewModel.loading.setValue(Boolean.FALSE);
            viewModel.requestInFlight.set(false);
        }
        return Unit.INSTANCE;
    }

    /**
     * Logs the failure and resets both flags, leaving the previous results on screen.
     */
    public static final Unit onError(FavoritesViewModel viewModel, Throwable throwable) {
        Logger2.logError(throwable);
        viewModel.loading.setValue(Boolean.FALSE);
        viewModel.requestInFlight.set(false);
        return Unit.INSTANCE;
    }

    /**
     * The new value is not read here; load fetches it from the LiveData, which already holds it
     * when observers are notified.
     */
    public static final Unit onCategorySelected(FavoritesViewModel viewModel, ConvertMode newCategory) {
        viewModel.load();
        return Unit.INSTANCE;
    }
}
