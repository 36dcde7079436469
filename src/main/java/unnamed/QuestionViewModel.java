package unnamed;

import android.app.Activity;
import android.text.Spanned;
import android.text.TextUtils;

import com.elsatro.jlpt.base.BaseQuestionActivity;

import java.util.Locale;

public final class QuestionViewModel extends BaseViewModel {
    public final ObservableField description;

    public final ObservableField favorite;

    public final ObservableField hasNote;

    public final ObservableField icon;

    public final QuestionEntry data;

    public final ChatViewModel chatViewModel;
    public final ObservableField meaning;

    public final ObservableField notFavorite;

    public final ObservableField reading;

    public final ObservableField title;

    public final ObservableField upperText;

    public QuestionViewModel(QuestionEntry questionEntry, ChatViewModel chatViewModel) {
        Assertions.checkNotNullParameter(questionEntry, StringDecoder.decode("", ""));
        Assertions.checkNotNullParameter(chatViewModel, StringDecoder.decode("", ""));
        this.data = questionEntry;
        this.chatViewModel = chatViewModel;
        this.title = new ObservableField(questionEntry.getCategory().getLabel());
        this.reading = new ObservableField(questionEntry.getReading());
        this.meaning = new ObservableField(questionEntry.getMeaning());
        this.favorite = new ObservableField(questionEntry.getFavorite());
        String code = questionEntry.getCode();
        this.upperText = new ObservableField(code != null ? code.toUpperCase(Locale.ROOT) : null);
        this.description = new ObservableField(questionEntry.getDescription());
        this.icon = new ObservableField(Integer.valueOf(questionEntry.isStarred() ? 2131230931 : 2131230932));
        this.notFavorite = new ObservableField(Boolean.valueOf(!questionEntry.isStarred()));
        String str = (String) chatViewModel.getQueryState().getValue();
        this.hasNote = new ObservableField(str != null ? Boolean.valueOf(str.length() > 0) : null);
    }

    public final ObservableField getDescription() {
        return this.description;
    }

    public final ObservableField getMeaning() {
        return this.meaning;
    }

    public final ObservableField getIcon() {
        return this.icon;
    }

    public final ObservableField getReading() {
        return this.reading;
    }

    public final ObservableField getUpperText() {
        return this.upperText;
    }

    public final ObservableField getFavorite() {
        return this.favorite;
    }

    public final ObservableField getNotFavorite() {
        return this.notFavorite;
    }

    public final ObservableField getHasNote() {
        return this.hasNote;
    }

    public final ObservableField getTitle() {
        return this.title;
    }

    public final void observe(LifecycleOwner lifecycleOwner) {
        Assertions.checkNotNullParameter(lifecycleOwner, StringDecoder.decode("", ""));
        androidx.lifecycle.k favoriteData = this.favorite;
        Mapper mapper = obj -> saveAndNavigate(this, (Boolean) obj);
        favoriteData.h(lifecycleOwner, new ObserverAdapter(mapper));
    }

    public static final Unit saveAndNavigate(QuestionViewModel questionViewModel, Boolean bool) {
        questionViewModel.data.setFavorite(bool);
        questionViewModel.chatViewModel.updateMessageCount();
        return Unit.INSTANCE;
    }

    public final void toggleFavorite() {
        QuestionEntry questionEntry = this.data;
        questionEntry.setStarred(!questionEntry.isStarred());
        FavoriteStore.getInstance().updateFavorite(this.data.getCategory().ordinal(), this.data.getMeaning(), this.data.getGroup(), this.data.getSubGroup(), this.data.getCode(), this.data.isStarred() ? 1 : 0);
        this.icon.setValue(Integer.valueOf(this.data.isStarred() ? 2131230931 : 2131230932));
        this.notFavorite.setValue(Boolean.valueOf(!this.data.isStarred()));
    }

    public final void openDetail() {
        this.chatViewModel.removePair(this.data.getMeaning());
    }

    public final void showInfo(Activity activity) {
        Assertions.checkNotNullParameter(activity, StringDecoder.decode("", ""));
        String string = activity.getString(2131820842);
        Assertions.checkNotNullExpressionValue(string, StringDecoder.decode("", ""));
        Spanned message = NumberFormatter.fromHtml(string, 0);
        String string2 = activity.getString(2131820843);
        TipOverlay2.getInstance().setListener(new DialogCallback()).show(activity, false, message, string2, true);
    }

    public final void openQuestion(Activity activity) {
        Assertions.checkNotNullParameter(activity, StringDecoder.decode("", ""));
        if (TextUtils.isEmpty(activity.getIntent().getStringExtra(StringDecoder.decode("", "")))) {
            BaseQuestionActivity.startSimulateWithListSecond(activity, CollectionUtils.listOf(new String[]{this.data.getCode()}));
        }
    }
}
