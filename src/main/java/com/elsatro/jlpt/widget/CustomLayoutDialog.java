/*
 * Builds a title-less dialog from a layout the caller picks. The Builder collects the layout id,
 * the message, and each button's text and listener, then create() inflates the layout, fills the
 * message view and passes each button view to bindButton. Buttons are looked up by fixed ids, so a
 * layout shows only the parts whose ids it carries. Set the layout before calling create(),
 * because create() inflates whatever layoutResId holds at that moment.
 */
package com.elsatro.jlpt.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elsatro.jlpt.R;

/**
 * A dialog whose look is a layout the caller names: its tv_message shows the message, its
 * dialog_negative_text and dialog_positive_text are the two buttons, each calling back its listener
 * with the dialog (the listener dismisses it). A view the layout lacks is left out.
 */
public class CustomLayoutDialog extends Dialog {

    public CustomLayoutDialog(Context context) {
        super(context);
    }

    public static class Builder {
        public final Context context;
        /**
         * Stays 0 until setLayoutResId or setLayout stores a layout, and create() inflates it as
         * it is.
         */
        public int layoutResId;
        public CharSequence message;
        public String negativeText;
        public String positiveText;
        public DialogInterface.OnClickListener negativeListener;
        public DialogInterface.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLayoutResId(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setLayout(int layoutResId) {
            return setLayoutResId(layoutResId);
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public CustomLayoutDialog create() {
            final CustomLayoutDialog dialog = new CustomLayoutDialog(context);
            // This must come before setContentView, because Android rejects window feature
            // requests once the content has been set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The layout is inflated with no parent, so its root's layout_ attributes have no
            // parent to apply against.
            View view = LayoutInflater.from(context).inflate(layoutResId, null);
            dialog.setContentView(view);
            TextView messageView = view.findViewById(R.id.tv_message);
            // A null message leaves tv_message with whatever text the layout itself gives it.
            if (messageView != null && message != null) {
                messageView.setText(message);
            }
            // Each button is wired with the DialogInterface constant its listener receives as
            // which, so one listener can serve both buttons and tell them apart.
            bindButton(dialog, (TextView) view.findViewById(R.id.dialog_negative_text), negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            bindButton(dialog, (TextView) view.findViewById(R.id.dialog_positive_text), positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            return dialog;
        }

        public static void bindButton(final CustomLayoutDialog dialog, TextView button, String text, final DialogInterface.OnClickListener listener, final int which) {
            if (button == null) {
                return;
            }
            // No text means that button was never set, so it is hidden with GONE and takes no
            // space, rather than showing the layout's own text.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When there is a listener, closing the dialog is left to it; when there is
                    // none, a tap simply dismisses the dialog.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
