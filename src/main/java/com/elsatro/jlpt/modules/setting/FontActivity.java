/*
 * Manages the app-wide custom font: the chosen font file name is stored in PreferenceStore under
 * fontPrefKey, and the matching Typeface is cached in the static currentTypeface, which
 * getCurrentTypeface fills lazily from the font directory. If the saved file is missing, the
 * default font is cached and downloadFont fetches the file from a URL built by buildFontUrl,
 * replacing the cache when the download completes. applyFontTag treats a TextView's content
 * description as a tag that decides whether the custom font and the text scale apply to it. The
 * activity lists the default font plus the font files found on disk, and tapping a row previews,
 * caches and saves that choice.
 */
package com.elsatro.jlpt.modules.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.modules.download.DownloadActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppFileUtils;
import unnamed.BackgroundExecutor;
import unnamed.BasePdfBuilder;
import unnamed.ColorUtils;
import unnamed.DownloadListener2;
import unnamed.FileUtils;
import unnamed.PreferenceStore;
import unnamed.SettingsHolder;
import unnamed.StringDecoder;
import unnamed.TipOverlay;
import unnamed.ToastManager;
import unnamed.UpdateDialog;
import unnamed.VerifiableTask;

public class FontActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Preference key holding the selected font file name; readSavedFontName reads it and onClick
     * writes it.
     */
    public static final String fontPrefKey = StringDecoder.decode("", "");
    /**
     * Shared cache for getCurrentTypeface, where null means not resolved yet; setCurrentTypeface
     * replaces it after a download or a selection in the list.
     */
    public static Typeface currentTypeface = null;

    public TextView previewText;
    public RecyclerView fontList;
    public FontAdapter adapter;

    /**
     * A tag with the decoded prefix gets the custom font, keeping bold when the view's current
     * typeface is bold, and nothing changes when the font resolves to Typeface.DEFAULT. A tag with
     * the decoded suffix gets the text scale, checked on its own, so one tag can trigger both,
     * either or neither. Views without a content description are left as they are.
     */
    public static void applyFontTag(TextView part) {
        String tag = getViewTag(part);
        Typeface customFont;
        if (tag != null) {
            if (tag.startsWith(StringDecoder.decode("", ""))) {
                customFont = getCurrentTypeface();
                if (customFont != Typeface.DEFAULT) {
                    Typeface original = part.getTypeface();
                    if ((original != null) && (original.isBold())) {
                        part.setTypeface(customFont, Typeface.BOLD);
                    } else {
                        part.setTypeface(customFont);
                    }
                }
            }

            if (tag.endsWith(StringDecoder.decode("", ""))) {
                SettingsHolder.getInstance().applyTextScale(part);
            }
        }
    }

    /**
     * Enqueues a download into the font directory; only the completion callback does work, and it
     * reads the saved name again and loads that file if it exists. Cancel and error leave the
     * cached default font in place.
     */
    public static void downloadFont() {

        DownloadActivity.configureDownloader(App.getInstance2(), null,
                true).enqueue(new VerifiableTask(getFontDownloadUrl(), new DownloadListener2(){

            @Override
            public void onDownloadCancel(Object task, String url, int total, int completed, int failed) {}

            @Override
            public void onDownloadProgress(Object task, String url, int total, int completed, int failed) {}

            @Override
            public void onDownloadError(Object task, int connectionType, String url, File requestFile, String tips,
                          int total, int completed) {}

            @Override
            public void onDownloadComplete(Object task, File file, String url, int total, int completed)
            {
                String savedFontName = getSavedFontName();
                if (fontFileExists(savedFontName)) {
                    FontActivity.setCurrentTypeface(Typeface.createFromFile(AppFileUtils.getFontDir() + savedFontName));
                }
            }

            @Override
            public void onDownloadStart(Object task, String requestUrl, String tips, int total, int completed, int failed) {}

        }, AppFileUtils.getFontDir()));
    }

    public static boolean fontFileExists(String name) {
        return FileUtils.exists(AppFileUtils.getFontDir() + name);
    }

    /**
     * Resolution order: when UpdateDialog.isEnabled() is false, DEFAULT is returned without
     * caching, so each later call checks again. An empty saved name caches DEFAULT, and an
     * existing file is loaded and cached. Otherwise DEFAULT is cached and a download starts, so
     * further calls return the cached default and start no new download until setCurrentTypeface
     * replaces the cache.
     */
    public static Typeface getCurrentTypeface() {
        if (currentTypeface == null) {
            if (!UpdateDialog.isEnabled()) {
                return Typeface.DEFAULT;
            }

            String savedFontName = readSavedFontName();
            if (TextUtils.isEmpty(savedFontName)) {
                currentTypeface = Typeface.DEFAULT;
            } else if (fontFileExists(savedFontName)) {
                currentTypeface = Typeface.createFromFile(AppFileUtils.getFontDir() + savedFontName);
                return currentTypeface;
            } else {
                // Fall back to the default font until the saved one is downloaded
                currentTypeface = Typeface.DEFAULT;
                downloadFont();
            }
        }
        return currentTypeface;
    }

    public static String getFontDownloadUrl() {
        return buildFontUrl(readSavedFontName());
    }

    /**
     * Inserts the file name into a decoded format pattern; getFontDownloadUrl passes the saved
     * name here.
     */
    public static String buildFontUrl(String fontFileName)
    {
        return String.format(StringDecoder.decode("", ""), fontFileName);
    }

    public static String getSavedFontName() {
        return readSavedFontName();
    }

    /**
     * Returns null when there is no content description, and both tag checks then treat the view
     * as untagged.
     */
    public static String getViewTag(TextView part) {
        if (part.getContentDescription() != null) {
            return part.getContentDescription().toString();
        }
        return null;
    }

    /**
     * True only when a tag exists and ends with the decoded suffix; untagged views give false.
     */
    public static boolean isDownloadTagged(TextView part) {
        String tag = getViewTag(part);
        if (tag != null) {
            return tag.endsWith(StringDecoder.decode("", ""));
        }
        return false;
    }

    /**
     * Falls back to a decoded default when nothing is saved; getCurrentTypeface treats an empty
     * result as the default font.
     */
    public static String readSavedFontName() {
        return PreferenceStore.getInstance().getString(fontPrefKey, StringDecoder.decode("", ""));
    }

    public static void setCurrentTypeface(Typeface currentTypeface) {
        FontActivity.currentTypeface = currentTypeface;
    }

    /**
     * If BasePdfBuilder is not ready, shows a tip overlay and calls prepare with a success
     * runnable and a failure runnable, both posted through BackgroundExecutor. Success runs this
     * method again, while failure dismisses the overlay and shows a warning. When it is ready,
     * FontActivity is started directly.
     */
    public static void startFontActivity(final Activity activity) {
        if (!BasePdfBuilder.isReady()) {
            TipOverlay.getInstance().show(activity, false, activity.getString(2131822540));
            BasePdfBuilder.prepare(new Runnable(){
                @Override
                public void run() {
                    BackgroundExecutor.getInstance().post(new Runnable(){
                        @Override
                        public void run() {
                            FontActivity.startFontActivity(activity);
                        }
                    });
                }
            }, new Runnable(){
                @Override
                public void run() {
                    BackgroundExecutor.getInstance().post(new Runnable(){
                        @Override
                        public void run() {
                            TipOverlay.getInstance().dismiss();
                            ToastManager.getInstance().showWarning(activity.getString(2131821391));
                        }
                    });
                }
            });
        } else {
            activity.startActivity(new Intent(activity, FontActivity.class));
        }
    }

    /**
     * Row 0 is always Typeface.DEFAULT with an empty name. Indices 1 to 9 each add a name and a
     * typeface only when the formatted file exists in the font directory, so both lists grow
     * together and stay index-aligned, which bind and onClick rely on. With files present only for
     * indices 3 and 7, the list has three rows: default, 3 and 7. The saved name decides which row
     * is highlighted.
     */
    public final void buildFontList() {
        List<Typeface> typefaces = new ArrayList(12);
        List<String> fontNames = new ArrayList(12);
        for (int index = 0; index < 10; index++) {
            if (index == 0) {
                typefaces.add(Typeface.DEFAULT);
                fontNames.add("");
            } else if ((index == 1) || (index == 5) || (index == 9)) {
                if (fontFileExists(String.format(StringDecoder.decode("", ""), index))) {
                    fontNames.add(String.format(StringDecoder.decode("", ""), index));
                    typefaces.add(Typeface.createFromFile(AppFileUtils.getFontDir() + String.format(StringDecoder.decode("", ""), index)));
                }
            } else if (fontFileExists(String.format(StringDecoder.decode("", ""), index))) {
                fontNames.add(String.format(StringDecoder.decode("", ""), index));
                typefaces.add(Typeface.createFromFile(AppFileUtils.getFontDir() + String.format(StringDecoder.decode("", ""), index)));

            }

        }
        this.adapter = new FontAdapter(typefaces, fontNames, readSavedFontName(), this);
        this.fontList.setAdapter(this.adapter);
    }

    private void initViews() {
        findViewById(R.id.img_left).setOnClickListener(this);
        this.previewText = ((TextView) findViewById(R.id.tv_current_font));
        this.fontList = ((RecyclerView) findViewById(R.id.recycler));
        this.fontList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        ((TextView) findViewById(R.id.tv_title)).setText(2131821392);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                onBackPressed();
                return;

            case R.id.tv_font:
                // The tag is the font file name that bind set on the row; a missing or non-String
                // tag ends the click with no change.
                Object object = v.getTag();
                if ((object == null) || (!(object instanceof String))) {
                    return;
                }
                String fontFileName = (String) object;
                // Finds the position by name in the adapter's aligned lists, then updates the
                // preview, the shared cache, the highlight and the saved preference, so the choice
                // takes effect at once and persists.
                int position = this.adapter.fontNames.indexOf(fontFileName);
                Typeface newTypeface = this.adapter.typefaces.get(position);
                this.previewText.setTypeface(newTypeface);
                FontActivity.setCurrentTypeface(newTypeface);
                this.adapter.selectedFont = fontFileName;
                this.adapter.notifyDataSetChanged();
                PreferenceStore.getInstance().putString(fontPrefKey, fontFileName);

                return;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font);
        // initViews must run first so fontList and previewText exist before buildFontList sets the
        // adapter.
        initViews();
        buildFontList();
    }

    /**
     * Adapter over two parallel lists of typefaces and file names; bind calls equals on
     * selectedFont, so selectedFont must not be null.
     */
    public static class FontAdapter extends RecyclerView.Adapter {
        public final String suffix = StringDecoder.decode("", "");
        public List<String> fontNames;
        public String selectedFont;
        public List<Typeface> typefaces;
        public View.OnClickListener listener;

        public FontAdapter(List<Typeface> f, List<String> names, String selected, View.OnClickListener ls) {
            this.listener = ls;
            this.typefaces = f;
            this.fontNames = names;
            this.selectedFont = selected;
        }

        public void bind(FontAdapter.FontViewHolder viewHolder, int i) {
            // The selected row gets one color resource and every other row a different one.
            if (this.selectedFont.equals(fontNames.get(i))) {
                FontActivity.FontAdapter.FontViewHolder.textOf(viewHolder).setTextColor(ColorUtils.getColor2(2131099706));
            } else {
                FontActivity.FontAdapter.FontViewHolder.textOf(viewHolder).setTextColor(ColorUtils.getColor2(2131099696));
            }
            // Only the first row, the default font, puts a string resource in front of the suffix;
            // every other row shows only the suffix, drawn in its own typeface.
            if (i == 0) {
                FontActivity.FontAdapter.FontViewHolder.textOf(viewHolder).setText(viewHolder.itemView.getContext().getString(2131821394) + this.suffix);
            } else {
                FontActivity.FontAdapter.FontViewHolder.textOf(viewHolder).setText(this.suffix);
            }
            // The tag carries the file name that onClick reads back, and the typeface makes each
            // row a preview of its font.
            FontActivity.FontAdapter.FontViewHolder.textOf(viewHolder).setTag(this.fontNames.get(i));
            FontActivity.FontAdapter.FontViewHolder.textOf(viewHolder).setTypeface(this.typefaces.get(i));
        }

        @Override
        public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FontViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_font_item, parent, false), this.listener);
        }

        @Override
        public int getItemCount() {
            return this.typefaces.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bind((FontViewHolder) viewHolder, position);
        }

        /**
         * The item layout's root view is the TextView itself, cast directly and wired to the
         * activity's click handler.
         */
        public static class FontViewHolder extends RecyclerView.ViewHolder {
            public TextView textView;

            public FontViewHolder(View itemView, View.OnClickListener listener) {
                super(itemView);
                this.textView = ((TextView) itemView);
                this.textView.setOnClickListener(listener);
            }

            public static TextView textOf(FontViewHolder viewHolder) {
                return viewHolder.textView;
            }
        }
    }
}
