/*
 * Singleton overlay popup that shows a message with clickable chips inside an activity's content
 * view. showTokens builds the chips by tokenizing a sentence, and showChips takes ready-made texts
 * and tags. Showing fades the view in over 200 ms, and animateDismiss fades it out and removes it.
 * The animating flag, set and cleared by the animator callbacks, blocks a show or an animated
 * dismiss while a fade runs. State changes lock on the class. Every dismissal path calls
 * resetFields, which also clears the static instance, so the next getInstance builds a new popup.
 */
package unnamed;

import com.elsatro.jlpt.R;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.atilika.kuromoji.ipadic.Token;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.modules.setting.SettingActivity;
import com.elsatro.jlpt.utils.DictStringUtils;
import com.elsatro.jlpt.utils.TextTokenizer;
import com.nex3z.flowlayout.FlowLayout;

import java.util.HashMap;
import java.util.List;

public class TokenPopup extends BaseDialog implements View.OnClickListener, Animator.AnimatorListener
{
    /**
     * Inflated popup view, null when nothing is shown. isShowing and every dismissal path derive
     * their behaviour from it.
     */
    public View rootView;
    public TextView messageView;
    public DismissListener listener;
    public ChipGroup chipGroup;
    /**
     * Stored from the show call's argument.
     */
    public boolean cancelable = true;
    /**
     * True from onAnimationStart until onAnimationEnd. While it is set, both show methods and
     * animateDismiss return without doing anything.
     */
    public boolean animating = false;
    /**
     * Tag set on the root view so an existing popup can be found again
     */
    public static final String tag = StringDecoder.decode("", "");

    /**
     * Created lazily by getInstance and set back to null by resetFields.
     */
    public static TokenPopup instance;

    public void dismissIfShownIn(final Activity activityInstance)
    {
        if (rootView == null) return;
        // Compares by identity, so a popup inflated for a different activity is left in place.
        if (rootView.getContext() != activityInstance) return;

        dismissAndReset();
    }

    /**
     * Removes the popup at once, with no fade. The listener is notified before resetFields drops
     * it.
     */
    public void removeNow()
    {
        synchronized (TokenPopup.class)
        {
            if (isShowing())
            {
                if (rootView.getParent()!= null && rootView.getParent() instanceof ViewGroup)
                {
                    ViewGroup parent = (ViewGroup) rootView.getParent();
                    parent.removeView(rootView);
                    // Cleared here so a later show call is not blocked by a fade that never
                    // reports its end.
                    animating = false;
                }

                if (listener!=null)
                    listener.onDismiss();
            }

            // Runs even when the popup was not showing, so stale references are always cleared.
            resetFields();
        }
    }


    public void animateDismiss()
    {
        synchronized (TokenPopup.class)
        {
            // Ignores repeated close taps while the fade-out already started is still running.
            if (animating) return;

            if (isShowing())
            {
                if (rootView.getParent() != null && rootView.getParent() instanceof ViewGroup)
                {
                    ViewGroup parent = (ViewGroup) rootView.getParent();
                    // alphaBy(-1) takes a fully shown view (alpha 1) to 0 over 200 ms.
                    rootView
                            .animate()
                            .setDuration(200)
                            .setListener(this)
                            .alphaBy(-1)
                            .start();

                    // Removal is delayed by the same 200 ms as the fade, so the view leaves only
                    // once it is invisible.
                    parent.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            parent.removeView(rootView);
                            resetFields();
                        }
                    },200);
                }

                // The listener hears onDismiss right away, about 200 ms before the view is
                // actually removed.
                if (listener!=null)
                    listener.onDismiss();
            }
        }
    }

    /**
     * Clearing instance means the next getInstance call returns a new popup, not this one.
     */
    public void resetFields()
    {
        rootView = null;
        listener = null;
        chipGroup = null;
        messageView = null;
        instance = null;
    }

    public void dismissAndReset()
    {
        synchronized (TokenPopup.class)
        {
            // removeNow already calls resetFields, so the second call only repeats the same
            // clearing.
            removeNow();
            resetFields();
        }
    }

    /**
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v)
    {
        // Clicks whose view id matches neither case do nothing.
        switch (v.getId())
        {
            case R.id.chip:
                // Only String tags are forwarded. showChips can set tags of any type, and those
                // are ignored here.
                if (listener != null && v.getTag() instanceof String)
                    listener.onChipClick(v.getTag().toString());
                break;

            case R.id.close:
                animateDismiss();
                break;
        }
    }

    /**
     * Must run after rootView is inflated. It wires the close button, then either adds one
     * coloured TextView per entry of labels to the sheet or hides the sheet.
     */
    public final void setupChips()
    {
        rootView.findViewById(R.id.close).setOnClickListener(this);
        FlowLayout sheet = rootView.findViewById(R.id.sheet);

        if (SettingActivity.isFrontModeActive())
        {
            for (int i = 0; i< labels.length; i++)
            {
                TextView t = (TextView) LayoutInflater.from(sheet.getContext()).inflate(R.layout.full_split_content, sheet,false);
                t.setText(labels[i]);
                t.setTextColor(pickChipColor(labels[i]));
                sheet.addView(t);
            }
        }
        else
            sheet.setVisibility(View.GONE);
    }

    /**
     * Display a popup with some tokens
     *
     * @param place       a {@link Context} within the {@link Activity} context
     *
     */
    public void showTokens(final Context place, boolean cancelable, String message, String sentence)
    {
        synchronized (TokenPopup.class)
        {
            // Only one popup can be on screen, and none can start during a fade.
            if (animating || isShowing()) return;

            // Contexts that are not an Activity have no window to attach to, so nothing happens.
            if (place instanceof Activity)
            {
                ViewGroup rootView = (ViewGroup) ((Activity) place).getWindow().getDecorView();
                // The popup is added to the standard content container of the decor view, above
                // the activity's own layout.
                ViewGroup wrapper = rootView.findViewById(android.R.id.content);

                this.rootView = View.inflate(place, R.layout.fui_progress_dialog, null);
                messageView = this.rootView.findViewById(R.id.message);
                this.rootView.setTag(tag);
                setupChips();
                // Init chipgroup
                chipGroup = this.rootView.findViewById(R.id.chips);
                // Each token's base form becomes its chip's tag, so onChipClick receives the base
                // form rather than the text the chip displays.
                List<Token> tokens = TextTokenizer.getInstance().tokenize(sentence);

                for (int i = 0; i < tokens.size(); i++)
                {
                    Chip chip = (Chip) LayoutInflater.from(place).inflate(R.layout.full_split_info, chipGroup, false);
                    chip.setTag(tokens.get(i).getBaseForm());
                    DictStringUtils.setTokenText(tokens.get(i), chip,  false,true, true, new HashMap<Token,String>());
                    chip.setOnClickListener(this);
                    chipGroup.addView(chip);
                }

                this.cancelable = cancelable;
                messageView.setText(message);
                // Starts invisible, and alphaBy(1) then fades it from 0 to fully opaque over 200
                // ms.
                this.rootView.setAlpha(0);
                this.rootView.setOnClickListener(this);
                wrapper.addView(this.rootView);

                this.rootView
                        .animate()
                        .setDuration(200)
                        .setListener(this)
                        .alphaBy(1)
                        .start();
            }
        }
    }

    /**
     * Display a popup with some chips
     *
     * @param place       a {@link Context} within the {@link Activity} context
     */
    public void showChips(final Context place, boolean cancelable, String message, List tokens, List tags)
    {
        synchronized (TokenPopup.class)
        {
            // Same guard as showTokens: nothing happens while a fade runs or a popup is showing.
            if (animating || isShowing()) return;

            if (place instanceof Activity)
            {
                ViewGroup rootView = (ViewGroup) ((Activity) place).getWindow().getDecorView();
                ViewGroup wrapper = rootView.findViewById(android.R.id.content);

                this.rootView = View.inflate(place, R.layout.fui_progress_dialog, null);
                messageView = this.rootView.findViewById(R.id.message);
                this.rootView.setTag(tag);
                setupChips();
                // Init chipgroup
                chipGroup = this.rootView.findViewById(R.id.chips);

                // tokens and tags are parallel lists read at the same index. Each token must be a
                // CharSequence, and tags needs at least as many entries as tokens.
                for (int i = 0; i < tokens.size(); i++)
                {
                    Chip chip = (Chip) LayoutInflater.from(place).inflate(R.layout.full_split_info, chipGroup, false);
                    chip.setText((CharSequence) tokens.get(i));
                    chip.setTag(tags.get(i));
                    chip.setOnClickListener(this);
                    chipGroup.addView(chip);
                }

                this.cancelable = cancelable;
                messageView.setText(message);
                this.rootView.setAlpha(0);
                this.rootView.setOnClickListener(this);
                wrapper.addView(this.rootView);
                this.rootView
                        .animate()
                        .setDuration(200)
                        .setListener(this)
                        .alphaBy(1)
                        .start();
            }
        }
    }


    /**
     * @return true if the dialog is showing
     */
    public boolean isShowing()
    {
        synchronized (TokenPopup.class)
        {
            // True only when rootView exists, is attached to a window and has a ViewGroup parent.
            // For example, right after resetFields rootView is null, so this returns false.
            return !(rootView == null || !rootView.isAttachedToWindow() || rootView.getParent() == null || !(rootView.getParent() instanceof ViewGroup));
        }
    }

    /**
     * setupChips adds one TextView per entry and colours it through pickChipColor.
     */
    public static final String[] labels = new String[]
            {
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
            };


    public static TokenPopup getInstance()
    {
        // Double-checked locking: the check outside the lock skips locking once a popup exists,
        // and the check inside stops two threads from each creating one.
        if (instance == null)
            synchronized (TokenPopup.class)
            {
                if (instance == null)
                    instance = new TokenPopup();
            }
        return instance;
    }

    /**
     * When the app follows the system theme, the night bit of the current uiMode decides between
     * dark and light colours. Otherwise the app's own dark-theme flag decides.
     */
    public static int pickChipColor(String lang)
    {
        if (BaseActivity.isFollowSystemThemeEnabled())
        {
            if ((App.getInstance2().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_YES) != 0)
            {
                // dark theme is on
                return darkChipColor(lang);
            }
            else
            {
                return lightChipColor(lang);
            }
        }
        else if (BaseActivity.isDarkThemeEnabled())
            return darkChipColor(lang);

        else return lightChipColor(lang);
    }

    public static int lightChipColor(String lang)
    {
        // Passes alpha factor 0.8 to ColorUtils.withAlpha, while darkChipColor passes 0.5 for the
        // same base colour.
        return ColorUtils.withAlpha(0.8f, baseChipColor(lang));
    }

    public static int baseChipColor(String name)
    {
        // Returns Color.LTGRAY for every name, so chip colours differ only in the alpha that the
        // theme chooses.
        return Color.LTGRAY;
    }

    public static int darkChipColor(String lang)
    {
        return ColorUtils.withAlpha(0.5f, baseChipColor(lang));
    }

    @Override
    public void onAnimationStart(Animator animation)
    {
        animating = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation)
    {
    }

    /**
     * @param animation  The animation which reached its end.
     */
    @Override
    public void onAnimationEnd(Animator animation)
    {
        animating = false;
    }

    /**
     * onChipClick receives the clicked chip's String tag, and onDismiss fires on either kind of
     * dismissal.
     */
    public interface DismissListener
    {
        void onChipClick(String token);

        void onDismiss();
    }

    /**
     * Supplies an empty onDismiss, so a subclass only has to implement onChipClick.
     */
    public static abstract class SimpleDismissListener implements DismissListener
    {
        @Override
        public void onDismiss()
        {

        }
    }

    @Override
    public void onAnimationCancel(Animator animation)
    {
    }

    /**
     * Passes each chip click straight on to onResult.
     */
    public static abstract class Callback extends SimpleDismissListener
    {
        public abstract void onResult(String text);

        @Override
        public void onChipClick(String token)
        {
            onResult(token);
        }
    }

    public TokenPopup setListener(DismissListener listener)
    {
        // Returns this popup, so the calls can be chained, as in
        // getInstance().setListener(l).show(...).
        return setListener6(listener);
    }

    public void show(Context place, boolean cancelable, String message, String sentence)
    {
        // Shows the popup through showTokens, building the chips by tokenizing the sentence.
        showTokens(place, cancelable, message, sentence);
    }

    public TokenPopup setListener6(DismissListener listener)
    {
        this.listener = listener;
        return this;
    }

    public boolean findExisting(Activity context)
    {
        // Finds a popup already added to this activity by searching its decor view for the tag.
        View tests = context.getWindow().getDecorView().findViewWithTag(tag);
        if (tests != null)
        {
            // The found view replaces rootView even when the method then reports false because the
            // view is not attached.
            rootView = tests;
            return isShowing();
        }
        return false;
    }
}
