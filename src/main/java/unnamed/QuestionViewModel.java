/*
 * View model for one QuestionEntry. The constructor copies the entry's fields into LiveData for
 * binding; observe writes later favorite values back into the entry and the ChatViewModel; the
 * action methods flip the star, remove the entry's pair from the chat model, show an info dialog
 * or open a question screen. The entry and chat model are the caller's objects, so changes made
 * here show up there. Note that favorite and the starred flag are separate properties: icon and
 * notFavorite follow the starred flag.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import android.app.Activity;
import android.text.Spanned;
import android.text.TextUtils;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseQuestionActivity;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

public final class QuestionViewModel extends BaseViewModel {
    public final MutableLiveData description;

    public final MutableLiveData favorite;

    public final MutableLiveData hasNote;

    public final MutableLiveData icon;

    /**
     * Mutated directly by toggleFavorite and saveAndNavigate.
     */
    public final QuestionEntry data;

    public final ChatViewModel chatViewModel;
    public final MutableLiveData meaning;

    public final MutableLiveData notFavorite;

    public final MutableLiveData reading;

    public final MutableLiveData title;

    public final MutableLiveData upperText;

    public QuestionViewModel(QuestionEntry questionEntry, ChatViewModel chatViewModel) {
        Intrinsics.checkNotNullParameter(questionEntry, StringDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(chatViewModel, StringDecoder.decode("", ""));
        this.data = questionEntry;
        this.chatViewModel = chatViewModel;
        this.title = new MutableLiveData(questionEntry.getCategory().getLabel());
        this.reading = new MutableLiveData(questionEntry.getReading());
        this.meaning = new MutableLiveData(questionEntry.getMeaning());
        this.favorite = new MutableLiveData(questionEntry.getFavorite());
        String code = questionEntry.getCode();
        // Locale.ROOT keeps upper-casing independent of the device locale, e.g. the Turkish
        // dotless i; a null code stays null.
        this.upperText = new MutableLiveData(code != null ? code.toUpperCase(Locale.ROOT) : null);
        this.description = new MutableLiveData(questionEntry.getDescription());
        // Within this class, only toggleFavorite refreshes icon and notFavorite after
        // construction.
        this.icon = new MutableLiveData(Integer.valueOf(questionEntry.isStarred() ? R.drawable.ic_favourite : R.drawable.ic_favourite_empty));
        this.notFavorite = new MutableLiveData(Boolean.valueOf(!questionEntry.isStarred()));
        String str = (String) chatViewModel.getQueryState().getValue();
        // True for a non-empty query, false for an empty one, null when the query LiveData holds
        // no value; it is a snapshot taken once.
        this.hasNote = new MutableLiveData(str != null ? Boolean.valueOf(str.length() > 0) : null);
    }

    public final MutableLiveData getDescription() {
        return this.description;
    }

    public final MutableLiveData getMeaning() {
        return this.meaning;
    }

    public final MutableLiveData getIcon() {
        return this.icon;
    }

    public final MutableLiveData getReading() {
        return this.reading;
    }

    public final MutableLiveData getUpperText() {
        return this.upperText;
    }

    public final MutableLiveData getFavorite() {
        return this.favorite;
    }

    public final MutableLiveData getNotFavorite() {
        return this.notFavorite;
    }

    public final MutableLiveData getHasNote() {
        return this.hasNote;
    }

    public final MutableLiveData getTitle() {
        return this.title;
    }

    public final void observe(LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, StringDecoder.decode("", ""));
        LiveData favoriteData = this.favorite;
        // LiveData also delivers the current value when the observer becomes active, so the
        // initial favorite is written back once too.
        Function1 mapper = obj -> saveAndNavigate(this, (Boolean) obj);
        favoriteData.observe(lifecycleOwner, new ObserverAdapter(mapper));
    }

    /**
     * Stores the new value in the entry, then asks the chat model to update its count.
     */
    public static final Unit saveAndNavigate(QuestionViewModel questionViewModel, Boolean bool) {
        questionViewModel.data.setFavorite(bool);
        questionViewModel.chatViewModel.updateMessageCount();
        return Unit.INSTANCE;
    }

    public final void toggleFavorite() {
        QuestionEntry questionEntry = this.data;
        // The star is flipped first, so the stored flag, 1 for starred and 0 otherwise, is the new
        // state.
        questionEntry.setStarred(!questionEntry.isStarred());
        FavableManager.getInstance().updateFavorite(this.data.getCategory().ordinal(), this.data.getMeaning(), this.data.getGroup(), this.data.getSubGroup(), this.data.getCode(), this.data.isStarred() ? 1 : 0);
        // e.g. an unstarred entry becomes starred: the icon switches to ic_favourite and
        // notFavorite to false.
        this.icon.setValue(Integer.valueOf(this.data.isStarred() ? R.drawable.ic_favourite : R.drawable.ic_favourite_empty));
        this.notFavorite.setValue(Boolean.valueOf(!this.data.isStarred()));
    }

    public final void openDetail() {
        this.chatViewModel.removePair(this.data.getMeaning());
    }

    public final void showInfo(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("", ""));
        String string = activity.getString(2131820842);
        Intrinsics.checkNotNullExpressionValue(string, StringDecoder.decode("", ""));
        // The first string is parsed as HTML with flags 0 before display; the second goes to the
        // dialog as plain text.
        Spanned message = NumberFormatter.fromHtml(string, 0);
        String string2 = activity.getString(2131820843);
        TipOverlay2.getInstance().setListener(new DialogCallback()).showMessageFlagged(activity, false, message, string2, true);
    }

    public final void openQuestion(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("", ""));
        // Opens the question screen only when the intent has no value for this extra; an existing
        // non-empty value makes this a no-op.
        if (TextUtils.isEmpty(activity.getIntent().getStringExtra(StringDecoder.decode("", "")))) {
            // The entry's code is passed as a one-element list.
            BaseQuestionActivity.startSimulateWithListSecond(activity, CollectionsKt.arrayListOf(new String[]{this.data.getCode()}));
        }
    }
}
