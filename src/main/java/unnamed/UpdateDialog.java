/*
 * Shows a dialog the user cannot dismiss by tapping outside or pressing back. Its message can
 * contain clickable keywords, and confirming is recorded in PreferenceStore. onCreate sets the
 * layout, adjusts the window, binds the views and then the content, and bindContent relies on the
 * message view found by bindViews. Each links key found in the text becomes a clickable span that
 * either runs a Runnable value or opens AdDetailActivity with the key and the value's text.
 * isConfirmed, hasAgreed, shouldShow and isEnabled all read the same stored flag.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.modules.news.AdDetailActivity;

import java.util.Iterator;
import java.util.Map;

public class UpdateDialog extends Dialog implements View.OnClickListener {
    public Activity activity;

    /**
     * Preference key for the confirmed flag; only the confirm button writes to it here, and cancel
     * leaves it untouched.
     */
    public static final String SHOWN_KEY = StringDecoder.decode("", "");

    public String content;
    public Listener listener;

    public TextView messageView;
    public TextView cancelButton;
    public TextView confirmButton;
    /**
     * Maps phrases in content either to a Runnable run on click or to a value whose text is passed
     * to AdDetailActivity.
     */
    public Map links;

    public UpdateDialog(Activity activity, String content, Map links, Listener listener) {
        super(activity, R.style.AgreementDialog);

        this.activity = activity;
        this.content = content;
        this.links = links;
        this.listener = listener;

        // With outside touches and back both disabled, the user has to choose one of the two
        // buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * Reads false when nothing is stored under SHOWN_KEY; onClick stores true on confirm.
     */
    public static boolean isConfirmed() {
        return PreferenceStore.getInstance().getBoolean(SHOWN_KEY, false);
    }

    public static boolean hasAgreed() {
        return isConfirmed();
    }

    public static boolean shouldShow() {
        return isConfirmed();
    }

    public static boolean isEnabled() {
        return isConfirmed();
    }

    public static void setLinkText(TextView textView, Map map, String str, Activity activity) {
        applyLinks(textView, map, str, activity);
    }

    /**
     * map must not be null and its keys must be Strings. All spans are added before the text is
     * set, and LinkMovementMethod is set too, since ClickableSpans react to taps only with that
     * movement method.
     */
    public static void applyLinks(TextView textView, Map map, String str, Activity activity) {
        SpannableString spannableString = new SpannableString(str);
        Iterator iter = map.entrySet().iterator();
        while (true) {
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                Object obj = entry.getValue();
                // A Runnable value becomes the click action; any other value is passed as its
                // text, so a null value throws NullPointerException here.
                if (!(obj instanceof Runnable)) {
                    addClickableSpan(str, activity, spannableString, (String) entry.getKey(), entry.getValue().toString(), null);
                } else {
                    addClickableSpan(str, activity, spannableString, (String) entry.getKey(), null,
                        (Runnable) obj);
                }
            }
            textView.setText(spannableString);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            return;
        }
    }

    public static void addClickableSpan(String str, Activity activity, SpannableString spannableString, final String key, final String value, final Runnable action) {
        // A key missing from str adds no span; matching is case-sensitive.
        if (str.contains(key)) {
            int indexOf = str.indexOf(key);
            if (indexOf >= 0) {
                do {
                    int length = key.length() + indexOf;
                    // Spans one occurrence per pass. For key "ab" in "ab ab" the spans cover 0 to
                    // 2 and then 3 to 5. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text
                    // inserted at either edge stays outside the span.
                    spannableString.setSpan(new ClickableSpan() {
                        public void onClick(View view) {
                            if (action != null) {
                                action.run();
                            } else {
                                AdDetailActivity.start(activity, key, value);
                            }
                        }

                        public void updateDrawState(TextPaint textPaint) {
                            super.updateDrawState(textPaint);
                            // Uses the accent color and removes the underline that the base
                            // ClickableSpan draws.
                            textPaint.setColor(ColorUtils.getColor2(R.color.colorAccent));
                            textPaint.setUnderlineText(false);
                        }
                    }, indexOf, length, 33);
                    // Searching from indexOf + 1 also finds overlapping matches, so "aa" in "aaa"
                    // gets spans at 0 and 1. After the first match a search returns at least 1 or
                    // -1, so the > 0 test stops only when no match is left.
                    indexOf = str.indexOf(key, indexOf + 1);
                } while (indexOf > 0);
            }
        }
    }

    /**
     * The layout must contain text_message, button_cancel and button_confirm, which bindViews
     * looks up.
     */
    public int getLayoutId() {
        return R.layout.dialog_simple_update;
    }

    public final void bindContent() {
        // Spans are applied only for non-empty content with a links map; otherwise the content is
        // set as plain text.
        if (!TextUtils.isEmpty(this.content) && this.links != null) {
            applyLinks(this.messageView, this.links, this.content, this.activity);
        } else {
            this.messageView.setText(this.content);
        }
    }

    public final void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Width is the full display width in pixels; height -1 is MATCH_PARENT and gravity 17 is
        // Gravity.CENTER.
        layoutParams.width = this.activity.getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = -1;
        layoutParams.gravity = 17;
        window.setAttributes(layoutParams);
    }


    /**
     * Must run after setContentView, because findViewById searches that layout; the dialog itself
     * handles clicks on both buttons.
     */
    public final void bindViews() {
        this.messageView = findViewById(R.id.text_message);
        this.cancelButton = findViewById(R.id.button_cancel);
        this.confirmButton = (TextView) findViewById(R.id.button_confirm);
        this.cancelButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
    }

    public void onClick(View view) {
        // Each button notifies the listener, if set, and then dismisses. Confirm stores the flag
        // before the listener runs, so the listener already sees isConfirmed as true.
        switch (view.getId()) {
            case R.id.button_cancel:
                if (this.listener != null) {
                    this.listener.onCancel();
                }
                dismiss();
                return;
            case R.id.button_confirm:
                PreferenceStore.getInstance().putBoolean(SHOWN_KEY, true);
                if (this.listener != null) {
                    this.listener.onConfirm();
                }
                dismiss();
                return;
            default:
                return;
        }
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The window is adjusted after the content view is set, and the content is bound only
        // after bindViews has found messageView.
        setContentView(getLayoutId());
        BaseActivity.applyWindowInsetPadding(getWindow());
        setupWindow();
        bindViews();
        bindContent();
    }

    public interface Listener {
        void onCancel();

        void onConfirm();
    }
}
