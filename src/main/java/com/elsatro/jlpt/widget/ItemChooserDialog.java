/*
 * A full-screen translucent dialog that shows a titled list and works in one of two modes chosen
 * by setup. In mode 1 a close icon is shown, and row clicks go straight to the caller's listener.
 * In every other mode, left and right buttons are shown and row clicks are handled here and
 * remembered in the list's tag. In that mode the Callback receives each row click, a confirm
 * carrying the last clicked row, or a cancel. The nested ItemAdapter renders string rows and
 * highlights the one equal to its selected value.
 */
package com.elsatro.jlpt.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ItemChooserDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    public TextView leftButton;
    public TextView rightButton;
    public TextView titleView;
    public ListView listView;
    public Callback callback;
    public ImageView iconView;

    /**
     * Window setup runs before setContentView because requestFeature must be called before content
     * is added. bindViews then looks up the child views from that layout.
     */
    public ItemChooserDialog(@NonNull Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.dialog_chooser_item);
        BaseActivity.applyWindowInsetPadding(getWindow());
        bindViews();
    }

    /**
     * A value of 1 selects the icon mode in setup; any other value selects the two-button mode.
     */
    public int mode = 0;

    public final void bindViews() {
        listView = (ListView) findViewById(R.id.list);
        iconView = (ImageView) findViewById(R.id.icon);
        leftButton = (TextView) findViewById(R.id.left_button);
        rightButton = (TextView) findViewById(R.id.right_button);
        titleView = (TextView) findViewById(R.id.title);
    }

    /**
     * Call this after construction and before showing. In mode 1, leftText, rightText and callback
     * are not used, and the callback field keeps its earlier value. In the other mode,
     * itemClickListener and iconRes are not used.
     */
    public void setup(int mode, String title, String leftText, String rightText, int iconRes,
                      AdapterView.OnItemClickListener itemClickListener, Callback callback, ListAdapter adapter) {
        this.mode = mode;
        this.titleView.setText(title);
        if (this.mode == 1) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setOnClickListener(this);
            iconView.setImageResource(iconRes);
            listView.setOnItemClickListener(itemClickListener);
        } else {
            rightButton.setVisibility(View.VISIBLE);
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(leftText);
            rightButton.setText(rightText);
            leftButton.setOnClickListener(this);
            rightButton.setOnClickListener(this);
            listView.setOnItemClickListener(this);
            this.callback = callback;
        }
        listView.setAdapter(adapter);
    }

    /**
     * The left button confirms only if a row was clicked since the dialog was shown; otherwise it
     * just dismisses. Every branch dismisses the dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                if (callback != null) {
                    if (listView.getTag() != null) {
                        callback.onConfirm((int) listView.getTag());
                    }
                }
                ItemChooserDialog.this.dismiss();
                break;
            case R.id.right_button:
                if (callback != null) {
                    callback.onCancel();
                }
                ItemChooserDialog.this.dismiss();
                break;
            case R.id.icon:
                ItemChooserDialog.this.dismiss();
                break;
        }
    }

    public interface Callback {
        void onCancel();

        void onConfirm(int position);

        void onItemClick(int position);
    }

    /**
     * Reached only in the two-button mode. The clicked position is kept on the list view so the
     * left button can confirm it later.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        parent.setTag(position);
        if (callback != null) callback.onItemClick(position);
    }

    /**
     * Clearing the tag after showing means a confirm needs a fresh row click each time the dialog
     * appears.
     */
    @Override
    public void show() {
        super.show();
        listView.setTag(null);
    }

    /**
     * Items must be strings, because getView casts each one to CharSequence and to String.
     */
    public static class ItemAdapter extends BaseAdapter {
        public List items = new ArrayList();
        public String selected;
        public int normalColor;
        public int selectedColor;

        public ItemAdapter(List items, final String selected, int selectedColor, int normalColor) {
            this.selected = selected;
            this.selectedColor = selectedColor;
            this.normalColor = normalColor;
            if (items != null) this.items.addAll(items);
        }

        /**
         * Positions at or past the end are ignored. Otherwise the chosen row's text becomes the
         * selected value and the list redraws.
         */
        public void selectPosition(int position) {
            if (position < getCount()) {
                setSelectedItem((String) items.get(position));
            }
        }

        public void setSelectedItem(String selected) {
            this.selected = selected;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when one is given, and relies on the root of view_text_item being a
         * TextView. A row gets selectedColor when its text equals selected and normalColor
         * otherwise, which also resets the colour on reused rows.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(),
                        R.layout.view_text_item, null);
            }
            TextView tv = (TextView) convertView;
            tv.setText((CharSequence) items.get(position));
            if (((String) items.get(position)).equals(selected)) {
                tv.setTextColor(selectedColor);
            } else {
                tv.setTextColor(normalColor);
            }
            return convertView;
        }
    }
}
