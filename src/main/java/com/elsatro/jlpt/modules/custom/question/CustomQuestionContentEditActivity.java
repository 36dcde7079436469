/*
 * Lets the user edit an answer text containing blank placeholders and attach one picked image to
 * each blank, then returns the filled answer to the caller. launchEditor starts the screen for a
 * result, first offering to restore a draft stored in PreferenceStore under CACHE_KEY_PREFIX plus
 * the cell's cacheId. While editing, every text change runs syncBlanks, which saves the draft and
 * grows or shrinks the CellAdapter's image slots so their count follows the placeholders that
 * BLANK_PATTERN matches. Tapping a slot stores its index in selectedIndex, and onImageReady writes
 * the saved image path there. Confirming validates the slots, fills the blanks, returns the bean
 * with RESULT_OK and clears the draft.
 */
package com.elsatro.jlpt.modules.custom.question;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseImagePickerActivity;
import com.elsatro.jlpt.utils.ExampleViewBuilder;
import com.elsatro.jlpt.widget.CustomLayoutDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.JsonUtils;
import unnamed.KeyboardUtils;
import unnamed.Logger2;
import unnamed.ImageUrlHelper;
import unnamed.PreferenceStore;
import unnamed.ScreenMetrics;
import unnamed.StringDecoder;
import unnamed.TextStyler;
import unnamed.ThumbnailEncoder;
import unnamed.ToastManager;
import unnamed.AppFileUtils;

public class CustomQuestionContentEditActivity extends BaseImagePickerActivity
        implements View.OnClickListener, TextWatcher {

    /**
     * Key under which the EditCellBean travels in both the launching intent and the result intent.
     */
    public static final String EXTRA_CELL = StringDecoder.decode("", "");
    /**
     * Concatenated with a cell's cacheId, so each cacheId has its own draft entry.
     */
    public static final String CACHE_KEY_PREFIX = StringDecoder.decode("", "");
    /**
     * Matched case-insensitively; countBlanks and syncBlanks both rely on it, so it decides how
     * many image slots the text calls for.
     */
    public static Pattern BLANK_PATTERN = Pattern.compile(StringDecoder.decode("", ""), Pattern.CASE_INSENSITIVE);

    /**
     * Stays -1 until a slot is tapped; onImageReady writes at this index, so a tap must come
     * before an image arrives.
     */
    public int selectedIndex = -1;
    public Intent resultIntent = new Intent();
    public EditText editText;
    public CellAdapter adapter;
    public RecyclerView chipList;
    public TextView confirmView;
    public TextView titleView;

    /**
     * Static accessor used by the Runnable posted in initViews.
     */
    public static EditText getEditText(CustomQuestionContentEditActivity activity) {
        return activity.editText;
    }

    public static void resetCache(EditCellBean bean) {
        // Just clears any saved draft for this cell
        clearCache(bean);
    }

    public static void clearCache(EditCellBean bean) {
        // Clears the saved draft of this cell
        PreferenceStore.getInstance().putString(CACHE_KEY_PREFIX + bean.getCacheId(), "");
    }

    /**
     * An empty stored string, as left by clearCache, counts as no draft, so the given bean comes
     * back unchanged.
     */
    public static EditCellBean getCachedBean(EditCellBean bean) {
        // Reads the saved draft by cacheId, falling back to the given bean
        String json = PreferenceStore.getInstance().getString(CACHE_KEY_PREFIX + bean.getCacheId(), null);
        if (!TextUtils.isEmpty(json)) {
            // The JSON is what saveCache wrote for the same cacheId.
            return (EditCellBean) JsonUtils.getInstance().fromJson(json, EditCellBean.class);
        }
        return bean;
    }

    /**
     * Counts non-overlapping matches; text with no placeholder gives 0, text with three gives 3.
     */
    public static int countBlanks(String text) {
        // Counts how many blank placeholders are in the text
        Matcher m = BLANK_PATTERN.matcher(text);
        int count = 0;
        while (m.find()) count++;
        return count;
    }

    private void initViews() {
        findViewById(R.id.img_left).setOnClickListener(this);
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        confirmView = (TextView) findViewById(R.id.tv_right);
        confirmView.setOnClickListener(this);
        confirmView.setText(StringDecoder.decode("", ""));
        TextStyler.applyStyle(confirmView, 8, 14, 1, 2);

        // The launching intent must carry the bean under EXTRA_CELL; every later step reads it.
        EditCellBean cellBean = getIntent().getParcelableExtra(EXTRA_CELL);
        String answerText = cellBean.getAnswer();
        // Only the first line goes in the header: a title "A\nB" shows "A" here, while the full
        // title goes to the introduction view below.
        titleView.setText(cellBean.getTitle().split("\n")[0]);

        ArrayList blankImages = new ArrayList<>();
        ArrayList blankImagePaths = new ArrayList<>();
        if (!TextUtils.isEmpty(answerText)) {
            // Collect the answer's images for the adapter, then turn their markup into blanks
            ExampleViewBuilder.splitText(answerText, blankImagePaths, blankImages, cellBean.isFixed());
            answerText = answerText.replaceAll(StringDecoder.decode("",
                    ""), StringDecoder.decode("", ""));
        }

        // The titleView field is set to the introduction view, not to the header view held by the
        // local variable above.
        this.titleView = (TextView) findViewById(R.id.tv_input_introduction);
        this.titleView.setText(cellBean.getTitle());

        editText = (EditText) findViewById(R.id.et_content);
        editText.setText(answerText);
        // The watcher is added after setText, so filling in the initial text does not run
        // syncBlanks or write a draft.
        editText.addTextChangedListener(this);

        chipList = (RecyclerView) findViewById(R.id.recyclerForImageHolder);
        // Orientation 0 is horizontal, so the image slots scroll sideways.
        chipList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), 0, false));

        final int padding = ScreenMetrics.getInstance().dpToPx(16.0F);
        // Each slot gets left padding and only the last also gets right padding, so every gap and
        // both edges are one padding wide.
        chipList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = padding;
                if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
                    outRect.right = padding;
                }
            }
        });

        // The adapter copies the initial list, so later changes to blankImages do not reach it.
        adapter = new CellAdapter(this, blankImages);
        chipList.setAdapter(adapter);

        // Posting defers the request until the EditText has been laid out and attached, which
        // showing the keyboard needs.
        editText.post(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(CustomQuestionContentEditActivity.getEditText(CustomQuestionContentEditActivity.this));
            }
        });
    }

    /**
     * Uses the same emptiness rule as getCachedBean, so the two agree on whether a draft exists.
     */
    public static boolean hasCache(EditCellBean bean) {
        // Are there any saved draft answers for this particular blank cell...
        String cacheKey = CACHE_KEY_PREFIX + bean.getCacheId();
        return !TextUtils.isEmpty(PreferenceStore.getInstance().getString(cacheKey, null));
    }

    /**
     * Each value replaces the first remaining occurrence of a marker with the value formatted
     * through a template. With two markers and values [a, b], the first marker becomes format(a),
     * then the next remaining marker becomes format(b). Values left over once no marker is found
     * change nothing, and null or empty content is returned as is.
     */
    public static String fillBlanks(String content, ArrayList<String> values) {
        if (!TextUtils.isEmpty(content)) {
            for (int i = 0; i < values.size(); i++) {
                int pos = content.indexOf(StringDecoder.decode("", ""));
                if (pos >= 0) {
                    content = content.substring(0, pos)
                            + String.format(StringDecoder.decode("", ""), values.get(i))
                            + content.substring(pos + StringDecoder.decode("", "").length());
                }
            }
        }
        return content;
    }

    /**
     * The caller receives the edited bean in onActivityResult under EXTRA_CELL with this
     * requestCode.
     */
    public static void launchEditor(final Activity activity, final EditCellBean bean, final int requestCode) {
        // Starting edit screen, checks if previous draft exists
        if (hasCache(bean)) {
            CustomLayoutDialog.Builder dialog = new CustomLayoutDialog.Builder(activity).setLayoutResId(R.layout.dialog_tts).setNegativeButton(StringDecoder.decode("", ""), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Opens editor with the cached version if requested
                    Intent intent = new Intent(activity, CustomQuestionContentEditActivity.class).putExtra(StringDecoder.decode("", ""), getCachedBean(bean));
                    activity.startActivityForResult(intent, requestCode);
                    dialogInterface.dismiss();
                }
            }).setPositiveButton(StringDecoder.decode("", ""), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Ignore cache and clear old saved draft, then open editor fresh
                    dialogInterface.dismiss();
                    resetCache(bean);
                    Intent intent = new Intent(activity, CustomQuestionContentEditActivity.class).putExtra(StringDecoder.decode("", ""), bean);
                    activity.startActivityForResult(intent, requestCode);
                }
            });
            // The choice dialog only appears when a draft exists; both buttons start the editor
            // with the same request code.
            dialog.setMessage(StringDecoder.decode("", "")).create().show();
        } else {
            // No cache, open blank editor for this cell
            activity.startActivityForResult(new Intent(activity, CustomQuestionContentEditActivity.class).putExtra(EXTRA_CELL, bean), requestCode);
        }
    }

    @Override
    public boolean isCropEnabled() {
        return false;
    }

    @Override
    public boolean shouldCropDirectly() {
        return true;
    }

    /**
     * saveBitmap returns null on failure, in which case the tapped slot keeps its old value.
     */
    @Override
    public void onImageReady(Bitmap bitmap) {
        // After picking image, saves it and puts image path on correct blank
        String savedPath = saveBitmap(bitmap);
        if (!TextUtils.isEmpty(savedPath)) {
            adapter.setItem(selectedIndex, savedPath);
        }
    }

    /**
     * This runs after every edit, so a draft is written on each keystroke.
     */
    @Override
    public void afterTextChanged(Editable p1) {
        syncBlanks();
    }

    @Override
    public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
    }

    /**
     * The title and cacheId come from the launching bean; only the answer changes, rebuilt from
     * the current text with every slot's path filled into its blank.
     */
    public final void saveCache() {
        // Saves the current answer as a draft
        EditCellBean bean = (EditCellBean) getIntent().getParcelableExtra(EXTRA_CELL);
        bean.setAnswer(fillBlanks(editText.getText().toString(), adapter.getItems()));
        String cacheKey = CACHE_KEY_PREFIX + bean.getCacheId();
        PreferenceStore.getInstance().putString(cacheKey, JsonUtils.getInstance().toJson(bean));
    }

    public final void clearIntentCache() {
        clearCache((EditCellBean) getIntent().getParcelableExtra(EXTRA_CELL));
    }

    /**
     * Each slot cell, the back icon and the confirm action all share this handler, told apart by
     * view id.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_left) {
            onBackPressed();
            return;
        }
        if (id == R.id.tv_right) {
            ArrayList<String> items = adapter.getItems();
            for (String item : items) {
                // Show toast if any image blank is missing
                if (TextUtils.isEmpty(item)) {
                    ToastManager.getInstance().show(StringDecoder.decode("", ""));
                    return;
                }
            }

            String content = editText.getText().toString();
            int blankCount = countBlanks(content);
            // Make sure number of answers matches number of blanks in text
            if ((items.size() != blankCount) || TextUtils.isEmpty(content)) {
                ToastManager.getInstance().show(StringDecoder.decode("",
                        ""));
                return;
            }

            Intent intent = getIntent();
            EditCellBean bean = (EditCellBean) intent.getParcelableExtra(EXTRA_CELL);
            bean.setAnswer(fillBlanks(content, items));
            resultIntent.putExtra(EXTRA_CELL, bean);
            // -1 is RESULT_OK, which tells the caller to read the bean from the result intent.
            setResult(-1, resultIntent);
            // The draft is cleared once the answer is accepted, so a later launch does not offer
            // to restore it.
            clearIntentCache();
            finish();
            return;
        }
        // The tag is the adapter position that bindItem stored on the cell.
        if (id == R.id.image_item && (view.getTag() instanceof Integer)) {
            // Remember the tapped blank, then pick an image for it
            selectedIndex = (Integer) view.getTag();
            KeyboardUtils.hideKeyboard(editText);
            checkPermissionAndShowSource();
            // The draft is written before the picker returns, so it reflects the text at the time
            // of the tap.
            saveCache();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_question_content_edit);
        initViews();
    }

    @Override
    public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
    }

    /**
     * The file name comes from the current nanoTime passed through a template, placing each image
     * in its own file under the app base directory. On IOException the message is shown, the
     * exception logged, and null returned.
     */
    public final String saveBitmap(Bitmap bitmap) {
        // Saves image to local folder, returns its file path
        Object[] args = {String.valueOf(System.nanoTime())};
        String folder = AppFileUtils.getBaseDir();
        String fileName = String.format(StringDecoder.decode("", ""), args);
        File file = new File(folder, fileName);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            ThumbnailEncoder.writeBitmap(file, bitmap);
            return file.getAbsolutePath();
        } catch (IOException e) {
            ToastManager.getInstance().show(e.getMessage());
            Logger2.logException(e);
            return null;
        }
    }

    /**
     * Keeps the slots aligned with the placeholders around the cursor. When a marker string is
     * found at or after the cursor, at a position above 0, the placeholders from there on are
     * counted as blanks after the cursor, and the text is cut at that point. The total is the
     * placeholders before the cut plus those after. Slots are added or removed just before the
     * slots that belong to blanks after the cursor, so those keep their images; with none after
     * the cursor, changes happen at the end.
     */
    public final void syncBlanks() {
        saveCache();
        // Syncs number of image blanks with text placeholders as user edits
        int cursor = editText.getSelectionEnd();
        String html = editText.getText().toString();
        int cellIdx = html.indexOf(StringDecoder.decode("", ""), cursor);
        int extraBlanks = 0;
        if (cellIdx > 0) {
            String after = html.substring(cellIdx);
            Matcher m = BLANK_PATTERN.matcher(after);
            while (m.find()) extraBlanks++;
            html = html.substring(0, cellIdx);
        }
        int splitIndex = extraBlanks;
        int answerCount = countBlanks(html) + splitIndex;
        int itemCount = adapter.getItemCount();
        int diff = answerCount - itemCount;
        // Example: slots [x,y,z] and blanks B1 B2 | B3 with the cursor before B3. Typing a new
        // blank before the cursor gives 3 before and 1 after, so the total is 4 and diff is 1.
        // insertBlanks(2,1) then yields [x,y,"",z], and z stays with B3.
        if (diff > 0) {
            // Add new image blanks if needed
            if (splitIndex > 0) {
                adapter.insertBlanks(adapter.getItemCount() - splitIndex, diff);
            } else {
                adapter.appendBlanks(diff);
            }
        } else if (diff < 0) {
            // Remove blanks if too many
            if (splitIndex > 0) {
                adapter.removeBlanks(adapter.getItemCount() - splitIndex, -diff);
            } else {
                adapter.removeTrailing(-diff);
            }
        }
    }

    /**
     * Holds one image path per blank, with "" marking a slot that has no image yet; the activity
     * is the click listener for every cell.
     */
    public static class CellAdapter extends RecyclerView.Adapter {
        public ArrayList<String> items = new ArrayList<>();
        public View.OnClickListener clickListener;

        public CellAdapter(View.OnClickListener listener, ArrayList<String> initItems) {
            clickListener = listener;
            items.addAll(initItems);
        }

        public void appendBlanks(int count) {
            // Adds empty image slots at end
            int oldSize = items.size();
            for (int i = 0; i < count; i++) items.add("");
            notifyItemRangeInserted(oldSize, count);
        }

        /**
         * Each insert at the same index pushes the earlier ones right; since all are "", the
         * result is count empty slots starting at index.
         */
        public void insertBlanks(int index, int count) {
            // Inserts empty slots at given place
            for (int i = 0; i < count; i++) items.add(index, "");
            notifyItemRangeInserted(index, count);
        }

        /**
         * Removes from the last index downward so the remaining indices stay valid; count must not
         * exceed the list size.
         */
        public void removeTrailing(int count) {
            // Removes extra image slots at end
            int oldSize = items.size();
            for (int i = 0; i < count; i++) {
                items.remove(oldSize - 1 - i);
            }
            notifyItemRangeRemoved(oldSize - count, count);
        }

        /**
         * Removes indices fromIndex-1 down to fromIndex-count. For example, fromIndex 3 with count
         * 2 removes 2 then 1, reported as a range starting at 1.
         */
        public void removeBlanks(int fromIndex, int count) {
            // Removes the slots just before the given index
            for (int i = 0; i < count; i++) {
                items.remove(fromIndex - 1 - i);
            }
            notifyItemRangeRemoved(fromIndex - count, count);
        }

        /**
         * pos must be a valid index; a selectedIndex of -1 would throw here.
         */
        public void setItem(int pos, String url) {
            // Sets image path for the chosen blank
            items.set(pos, url);
            notifyItemChanged(pos);
        }

        /**
         * Returns the live list, so callers see, and could change, the adapter's data.
         */
        public ArrayList<String> getItems() {
            return items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            bindItem((CellViewHolder) holder, i);
        }

        /**
         * Tagging with the position is what lets onClick learn which slot was tapped.
         */
        public void bindItem(CellViewHolder holder, int i) {
            holder.itemView.setTag(i);
            holder.loadImage(items.get(i));
        }

        @Override
        public CellViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            // Inflated without attaching, as RecyclerView attaches the cell itself.
            View cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_question_content_edit_image_item, parent, false);
            return new CellViewHolder(cell, clickListener);
        }

        public static class CellViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public CellViewHolder(View view, View.OnClickListener clickListener) {
                super(view);
                view.setOnClickListener(clickListener);
                // The image view is looked up by an id from the uCrop library's resources.
                imageView = view.findViewById(com.yalantis.ucrop.R.id.image);
            }

            public void loadImage(String url) {
                // Load image from path (or empty)
                ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(itemView).load(ImageUrlHelper.toModel(url)).fitCenter()).into(imageView);
            }
        }
    }

    /**
     * Travels between activities as a Parcelable and is stored as JSON for drafts. writeToParcel
     * and the Parcel constructor must keep the same field order: title, answer, cacheId, then
     * fixed.
     */
    public static class EditCellBean implements Parcelable {
        public String title;
        public String answer;
        public int cacheId;
        public boolean fixed;

        public static final Creator<EditCellBean> CREATOR = new Creator<EditCellBean>() {
            @Override
            public EditCellBean createFromParcel(Parcel source) {
                return new EditCellBean(source);
            }

            @Override
            public EditCellBean[] newArray(int size) {
                return new EditCellBean[size];
            }
        };

        public EditCellBean(String title, String answer, int cacheId, boolean fixed) {
            this.title = title;
            this.answer = answer;
            this.cacheId = cacheId;
            this.fixed = fixed;
        }

        /**
         * Leaves answer null and fixed false.
         */
        public EditCellBean(String title, int cacheId) {
            this.title = title;
            this.cacheId = cacheId;
        }

        public EditCellBean(Parcel in) {
            title = in.readString();
            answer = in.readString();
            cacheId = in.readInt();
            // The boolean is read back from the single byte written as 1 or 0.
            fixed = in.readByte() != 0;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getTitle() {
            return title;
        }

        public int getCacheId() {
            return cacheId;
        }

        public boolean isFixed() {
            return fixed;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(answer);
            dest.writeInt(cacheId);
            dest.writeByte((byte) (fixed ? 1 : 0));
        }
    }
}
