package unnamed;

import com.elsatro.favable.model.FavableBean;
import com.elsatro.jlpt.base.App;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class FavoritesViewModel extends BaseViewModel {

    public final ObservableItemList results = new ObservableItemList();
    public final ObservableField category;
    public final ObservableField loading = new ObservableField(Boolean.FALSE);
    public final AtomicBoolean requestInFlight = new AtomicBoolean(false);
    public final String label = StringDecoder.decode("", "");

    public FavoritesViewModel() {
        ObservableField categoryField = new ObservableField(ConvertMode.TO_NONE);
        Mapper onCategoryChange = new Mapper() {
            @Override
            public Object invoke(Object convertMode) {
                return onCategorySelected(FavoritesViewModel.this, (ConvertMode) convertMode);
            }
        };
        categoryField.i(new FunctionAdapter(onCategoryChange));
        this.category = categoryField;
    }

    public final ObservableField getCategory() {
        return this.category;
    }

    public final ObservableItemList getResults() {
        return this.results;
    }

    public final ObservableField getLoading() {
        return this.loading;
    }

    public final Single createSingle() {
        Single result;
        if (this.category.getValue() == ConvertMode.TO_NONE) {
            result = FavoriteRepository.getInstance().getAllFavorites();
            Assertions.checkNotNull(result);
        } else {
            FavoriteRepository instance = FavoriteRepository.getInstance();
            Object categoryObj = this.category.getValue();
            Assertions.checkNotNull(categoryObj);
            result = instance.getFavoritesByCategory(((ConvertMode) categoryObj).ordinal());
            Assertions.checkNotNull(result);
        }
        return result;
    }

    public final void load() {
        // The category field is still unset while the constructor registers its observer.
        if (this.category != null) {
            Object categoryObj = this.category.getValue();
            if (categoryObj == null) {
                return;
            }
            if (this.requestInFlight.compareAndSet(false, true)) {
                this.loading.o(Boolean.TRUE);
                Single single = createSingle();
                Mapper mapRunnable = new Mapper() {
                    @Override
                    public Object invoke(Object favList) {
                        return toItems((List) favList);
                    }
                };
                Single mapped = single.map(new io.reactivex.functions.Function() {
                    @Override
                    public final Object apply(Object obj) {
                        return applyMapper(mapRunnable, obj);
                    }
                });
                Single scheduled = mapped.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                Mapper handleResult = new Mapper() {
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
                Mapper handleError = new Mapper() {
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
                Assertions.checkExpressionValueIsNotNull(disposable, StringDecoder.decode("", ""));
                this.addDisposable(disposable);
            }
        }
    }

    public static final ArrayList toItems(List favourites) {
        Assertions.checkParameterIsNotNull(favourites, StringDecoder.decode("", ""));
        ArrayList items = new ArrayList<>();
        for (FavableBean favItem : (List<FavableBean>) favourites) {
            ConvertMode mode = ConvertMode.Companion.fromCategory(favItem.getCategory());
            App app1 = App.getInstance2();
            String string = app1.getString(2131820939);
            Assertions.checkExpressionValueIsNotNull(string, StringDecoder.decode("", ""));
            String favId1_1 = favItem.getFavId();
            Assertions.checkExpressionValueIsNotNull(favId1_1, StringDecoder.decode("", ""));
            String favTitle1_1 = favItem.getFavTitle();
            Assertions.checkExpressionValueIsNotNull(favTitle1_1, StringDecoder.decode("", ""));
            String refValue = favItem.getRef();
            // 736 and 512 mark the constructor arguments that take their default values
            FavoriteEntry headerItem = new FavoriteEntry(false, string, mode, favId1_1, favTitle1_1, false, null, null, refValue, false, 736, null);
            items.add(headerItem);
            App app2 = App.getInstance2();
            String FavContent1 = app2.getString(2131820927);
            Assertions.checkExpressionValueIsNotNull(FavContent1, StringDecoder.decode("", ""));
            String favId2_1 = favItem.getFavId();
            Assertions.checkExpressionValueIsNotNull(favId2_1, StringDecoder.decode("", ""));
            String favContent = favItem.getFavContent();
            Assertions.checkExpressionValueIsNotNull(favContent, StringDecoder.decode("", ""));
            CharSequence FavContent2 = NumberFormatter.format(favContent);
            String favTitle2_1 = favItem.getFavTitle();
            Assertions.checkExpressionValueIsNotNull(favTitle2_1, StringDecoder.decode("", ""));
            String favContentValue = favItem.getFavContent();
            Assertions.checkExpressionValueIsNotNull(favContentValue, StringDecoder.decode("", ""));
            String refValue2 = favItem.getRef();
            FavoriteEntry contentItem = new FavoriteEntry(true, FavContent1, mode, favId2_1, FavContent2, true, favTitle2_1, favContentValue, refValue2, false, 512, null);
            items.add(contentItem);
        }
        return items;
    }

    public static final void invokeConsumer(Mapper mapper, Object input) {
        mapper.invoke(input);
    }

    public static final void invokeErrorConsumer(Mapper mapper, Object input) {
        mapper.invoke(input);
    }

    public static final ArrayList applyMapper(Mapper mapper, Object input) {
        Assertions.checkParameterIsNotNull(input, StringDecoder.decode("", ""));
        return (ArrayList) mapper.invoke(input);
    }

    public static final UnitResult onLoaded(FavoritesViewModel viewModel, ArrayList items) {
        if (viewModel.requestInFlight.get()) {
            viewModel.results.clear();
            Assertions.checkNotNull(items);
            if (!items.isEmpty()) {
                viewModel.results.addAll(items);
            }
            viewModel.loading.o(Boolean.FALSE);
            viewModel.requestInFlight.set(false);
        }
        return UnitResult.INSTANCE;
    }

    public static final UnitResult onError(FavoritesViewModel viewModel, Throwable throwable) {
        Logger2.logError(throwable);
        viewModel.loading.o(Boolean.FALSE);
        viewModel.requestInFlight.set(false);
        return UnitResult.INSTANCE;
    }

    public static final UnitResult onCategorySelected(FavoritesViewModel viewModel, ConvertMode newCategory) {
        viewModel.load();
        return UnitResult.INSTANCE;
    }
}
