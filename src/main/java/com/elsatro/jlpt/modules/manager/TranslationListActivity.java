/*
 * Lists translation entries from the local database, exports their texts to a file, and lets the
 * user edit one entry and save the edit back into a database. onCreate calls initViews and then
 * loadTranslations, which queries on an IO thread, fills an adapter on the main thread and then
 * calls writeExportFile with the map the query filled. Tapping a row runs openContrast, which
 * builds or reuses a ModifyBean and starts TranslationContrastActivity with request code 2056.
 * onActivityResult hands the returned bean or strings to saveBeanLines or saveTextLines, which
 * build encrypted statement lines, run them on DatabaseUtils or QuestionDao, and then open the
 * edited sentence or question. The filter state is kept only as a tag on filterView, and both the
 * query and the export read it.
 */
package com.elsatro.jlpt.modules.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.base.BaseQuestionActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.data.local.QuestionDao;
import com.elsatro.jlpt.model.biz.SentenceBean;
import com.elsatro.jlpt.modules.exam.listen.Listening;
import com.elsatro.jlpt.modules.modify.ModifyDetailActivity;
import com.elsatro.jlpt.modules.modify.ModifyListActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import unnamed.ActionSheet;
import unnamed.CipherUtils;
import unnamed.ErrorConsumer;
import unnamed.FileUtils;
import unnamed.Logger2;
import unnamed.PathProvider;
import unnamed.ScreenMetrics;
import unnamed.StringDecoder;
import unnamed.TipOverlay;
import unnamed.ToastManager;

/**
 * Every click source routes into onClick through this listener: the bottom bar, the filter label
 * and each list row.
 */
public class TranslationListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * A non-null tag stored under this view's own id means the filter is on. Its text and arrow
     * drawable show the current state.
     */
    public TextView filterView;
    public RecyclerView recyclerView;

    /**
     * Starts the screen with no extras, because all of its data comes from the database in
     * loadTranslations.
     */
    public static void start(final Activity activity) {
        final Intent intent = new Intent(activity, TranslationListActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Must run before loadTranslations, which reads filterView's tag and sets the adapter on
     * recyclerView. Both fields are null until this method runs.
     */
    private void initViews() {
        this.showBottomBarWithTitle(StringDecoder.decode("", ""), StringDecoder.decode("", ""), (View.OnClickListener)this);
        (this.filterView = (TextView)this.findViewById(R.id.TaskUnitDetailActivity_mLessonTextView)).setOnClickListener((View.OnClickListener)this);
        // The up arrow marks the filter sheet as closed. onClick swaps in the down arrow while the
        // sheet is open, and onDismiss swaps the up arrow back.
        this.filterView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.unitdetail_up_arrow, 0);
        (this.recyclerView = (RecyclerView)this.findViewById(R.id.ActivityMistakeBook_RecyclerView)).setLayoutManager((RecyclerView.LayoutManager)new LinearLayoutManager(this.getApplicationContext()));
        this.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
                // The base implementation leaves every offset empty. Only the top is set
                // afterwards, so rows get a 5 dp gap above them, converted to pixels by
                // ScreenMetrics.
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = ScreenMetrics.getInstance().dpToPx(5.0f);
            }
        });
    }

    /**
     * Each call shows the progress overlay, builds a new adapter and a new export map, and then
     * exports again. Re-tapping reload or changing the filter therefore rewrites the export file.
     */
    private void loadTranslations() {
        TipOverlay.getInstance().show(this);
        // Filled by the query with the entries' texts, then exported to a file
        final HashMap<String, String> exportMap = new HashMap<String, String>();
        final View view = this.filterView;
        // The flag is read once and captured. The query and the export file name then use the same
        // filter state even if the tag changes before the callback runs.
        final Boolean b = view.getTag(view.getId()) != null;
        this.addDisposable(Flowable.just(b).map(new Function<Boolean, List>() {
            @Override
            public List apply(final Boolean filter) {
                // The DAO returns the row list and, as a side effect, puts each entry's key and
                // text into exportMap. The adapter later casts each row to TranslationEntry.
                return DatabaseUtils.getInstance().queryTranslationEntries(filter, exportMap);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<List>() {
            // Runs on the main thread. The overlay is removed here and then shown again by
            // writeExportFile for the export step.
            public void showList(final List list) {
                TipOverlay.getInstance().removeImmediately();
                TranslationListActivity.this.recyclerView.setAdapter(new TranslationAdapter(list, (View.OnClickListener)TranslationListActivity.this));
                // The export starts only after a successful query. On error, only the overlay is
                // cleared and no file is written.
                TranslationListActivity.this.writeExportFile(b, exportMap);
            }

            @Override
            public void accept(final List list) {
                this.showList(list);
            }
        }, new ErrorConsumer() {
            @Override
            public void onError(final Throwable t) {
                super.onError(t);
                // Without this, a failed query would leave the progress overlay on screen.
                TipOverlay.getInstance().removeImmediately();
            }
        }));
    }
    
    /**
     * Runs on an IO thread, called from openContrast through resolveBean. It joins the entry's
     * stored sentences into one default text on a parent bean, and records the sentence count.
     * buildBeanLines later compares the edited text against that count.
     */
    public final ModifyDetailActivity.ModifyBean buildSentenceBean(final TranslationEntry translationEntry) {
        final ModifyDetailActivity.ModifyBean modifyBean = new ModifyDetailActivity.ModifyBean();
        final ModifyDetailActivity.ModifyBean modifyBean2 = new ModifyDetailActivity.ModifyBean();
        modifyBean.setKey(translationEntry.getKey());
        modifyBean.setEditable(true);
        // The type chosen here is what saveBeanLines compares later to pick between DatabaseUtils
        // and QuestionDao.
        modifyBean.setType(translationEntry.type.equals(StringDecoder.decode("", "")) ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
        // The key must split into at least four dash-separated parts, with the third and fourth
        // numeric. Otherwise parseInt or the array index throws, and the error goes to
        // openContrast's ErrorConsumer.
        final String[] parts = PathProvider.splitByDash(translationEntry.getKey());
        final ArrayList<SentenceBean> sentences = DatabaseUtils.getInstance().querySentences(parts[0], parts[1], Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
        modifyBean.setCount(String.valueOf(sentences.size()));
        final StringBuilder sb = new StringBuilder();
        // Starting at 1000 means the first sentence never gets the paragraph separator unless its
        // paragraph number exceeds 1000. For example, paragraph numbers 1, 1, 2 give text0,
        // sentence separator, text1, paragraph separator, text2.
        int lastParagraphNo = 1000;
        for (int n = 0; n < sentences.size(); ++n) {
            boolean b = n > 0;
            // A new paragraph gets its own separator instead of the sentence separator
            if (lastParagraphNo < sentences.get(n).getParagraphNo()) {
                sb.append(StringDecoder.decode("", ""));
                b = false;
            }
            if (n < sentences.size() && b) {
                sb.append(StringDecoder.decode("", ""));
            }
            sb.append(sentences.get(n).getText());
            lastParagraphNo = sentences.get(n).getParagraphNo();
        }
        modifyBean2.setDefaultText(sb.toString());
        modifyBean.setParentBean(modifyBean2);
        return modifyBean;
    }
    
    /**
     * Used for entries whose file path does not select the sentence form. The whole question text
     * becomes the default text after two regex replacements, applied in this order, so the second
     * sees the first one's output.
     */
    public final ModifyDetailActivity.ModifyBean buildTextBean(final TranslationEntry translationEntry) {
        final ModifyDetailActivity.ModifyBean modifyBean = new ModifyDetailActivity.ModifyBean();
        final ModifyDetailActivity.ModifyBean modifyBean2 = new ModifyDetailActivity.ModifyBean();
        modifyBean.setKey(translationEntry.getKey());
        modifyBean.setEditable(true);
        modifyBean.setType(translationEntry.type.equals(StringDecoder.decode("", "")) ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
        modifyBean2.setDefaultText((DatabaseUtils.getInstance().queryQuestionText(translationEntry.getKey())).replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")).replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
        modifyBean.setParentBean(modifyBean2);
        return modifyBean;
    }
    
    /**
     * Keys matching either marker take the sentence path. If the edited text yields a different
     * number of lines than the stored count, an empty list is returned, so nothing is written. For
     * example, count "3" with an edit that splits into 2 sentences returns empty, and
     * saveBeanLines returns false.
     */
    public final ArrayList<String> buildBeanLines(final ModifyDetailActivity.ModifyBean modifyBean) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (modifyBean.getKey().contains(StringDecoder.decode("", "")) || modifyBean.getKey().contains(StringDecoder.decode("", ""))) {
            final ArrayList<String> sentenceLines = this.buildSentenceLines(modifyBean);
            if (sentenceLines.size() == Integer.parseInt(modifyBean.getCount())) {
                return sentenceLines;
            }
            return new ArrayList<String>();
        }
        else {
            return this.buildPlainLine(modifyBean);
        }
    }
    
    /**
     * Same dispatch as buildBeanLines, but for the raw key and the two texts returned as string
     * extras. Here no count check applies.
     */
    public final ArrayList<String> buildTextLines(final String s, final String s2, final String s3) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (s.contains(StringDecoder.decode("", "")) || s.contains(StringDecoder.decode("", ""))) {
            return this.buildParallelLines(s, s2, s3);
        }
        return this.buildTextLine(s, s2, s3);
    }
    
    /**
     * Each newline-separated line of the edited text is one paragraph, and each piece split by the
     * decoded separator is one sentence. Every sentence becomes one formatted line with its
     * encrypted text, the four key parts and 1-based paragraph and sentence numbers. For example,
     * two pieces on line one and one on line two give (1,1), (1,2) and (2,1).
     */
    public final ArrayList<String> buildSentenceLines(final ModifyDetailActivity.ModifyBean modifyBean) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        final ArrayList<String> list = new ArrayList<String>();
        final String b = modifyBean.getCurrentText();
        // A null edit yields no lines. buildBeanLines then sees a size mismatch unless the count
        // is 0.
        if (b == null) {
            return list;
        }
        final String[] parts = PathProvider.splitByDash(modifyBean.getKey());
        // String.split drops trailing empty pieces. A final blank line therefore adds no
        // paragraph, while a blank line in the middle still produces one sentence line with empty
        // text.
        final String[] split = b.split("\n");
        int n;
        int n2;
        int n3;
        for (int i = 0; i < split.length; i = n + 1) {
            final String[] split2 = split[i].split(StringDecoder.decode("", ""));
            n = i;
            for (n2 = 0; n2 < split2.length; n2 = n3 + 1) {
                n3 = n2;
                list.add(String.format(StringDecoder.decode("", ""), CipherUtils.getInstance().encryptAes(split2[n2], StringDecoder.decode("", "")), parts[0], parts[1], parts[2], parts[3], n + 1, n3 + 1));
            }
        }
        return list;
    }
    
    /**
     * Splits s2 and s3 in parallel, and only s2's piece counts drive the loops. s3 must have at
     * least as many pieces at each level, or indexing it throws. saveTextLines catches that and
     * returns false. Each line carries the encrypted s3 piece first, then the encrypted s2 piece.
     */
    public final ArrayList<String> buildParallelLines(final String s, final String s2, final String s3) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        final ArrayList<String> list = new ArrayList<String>();
        if (TextUtils.isEmpty((CharSequence)s2) || TextUtils.isEmpty((CharSequence)s3)) {
            return list;
        }
        final String[] parts = PathProvider.splitByDash(s);
        final String[] split = s2.split(StringDecoder.decode("", ""));
        final String[] split2 = s3.split(StringDecoder.decode("", ""));
        int n;
        int n2;
        String[] split3;
        String[] split4;
        int n3;
        int n4;
        // n3 is set to i inside the body, so i advances by exactly one per paragraph.
        for (int i = 0; i < split.length; i = n3 + 1) {
            split3 = split[i].split(StringDecoder.decode("", ""));
            n = i;
            split4 = split2[i].split(StringDecoder.decode("", ""));
            n2 = 0;
            n3 = n;
            while (n2 < split3.length) {
                n4 = n2;
                list.add(String.format(StringDecoder.decode("", ""), CipherUtils.getInstance().encryptAes(split4[n2], StringDecoder.decode("", "")), CipherUtils.getInstance().encryptAes(split3[n2], StringDecoder.decode("", "")), parts[0], parts[1], parts[2], parts[3], n + 1, n2 + 1));
                n2 = n4 + 1;
            }
        }
        return list;
    }
    
    /**
     * Produces at most one line: the encrypted current text plus the key. A null edit gives an
     * empty list, which saveBeanLines treats as nothing to save.
     */
    public final ArrayList<String> buildPlainLine(final ModifyDetailActivity.ModifyBean modifyBean) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        final ArrayList<String> list = new ArrayList<String>();
        if (modifyBean.getCurrentText() != null) {
            list.add(String.format(StringDecoder.decode("", ""), CipherUtils.getInstance().encryptAes(modifyBean.getCurrentText(), StringDecoder.decode("", "")), modifyBean.getKey()));
        }
        return list;
    }
    
    /**
     * The single-line counterpart of buildParallelLines. Both texts have a pattern replaced by
     * newlines before encryption, s3 goes before s2, and the key goes last. An empty s2 or s3
     * returns an empty list.
     */
    public final ArrayList<String> buildTextLine(final String s, final String s2, final String s3) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        final ArrayList<String> list = new ArrayList<String>();
        if (TextUtils.isEmpty((CharSequence)s2) || TextUtils.isEmpty((CharSequence)s3)) {
            return list;
        }
        list.add(String.format(StringDecoder.decode("", ""), CipherUtils.getInstance().encryptAes(s3.replaceAll(StringDecoder.decode("", ""), "\n"), StringDecoder.decode("", "")), CipherUtils.getInstance().encryptAes(s2.replaceAll(StringDecoder.decode("", ""), "\n"), StringDecoder.decode("", "")), s));
        return list;
    }
    
    /**
     * Both branches query the database, so callers must stay off the main thread. openContrast
     * calls this inside its IO map.
     */
    public final ModifyDetailActivity.ModifyBean resolveBean(final TranslationEntry translationEntry) {
        if (StringDecoder.decode("", "").equals(translationEntry.getFilePath()) || StringDecoder.decode("", "").equals(translationEntry.getFilePath())) {
            return this.buildSentenceBean(translationEntry);
        }
        return this.buildTextBean(translationEntry);
    }
    
    public final void openBean(final ModifyDetailActivity.ModifyBean modifyBean) {
        this.openSentence(modifyBean.getKey());
    }
    
    /**
     * Keys matching either marker open the listening screen at that sentence. Any other key is
     * wrapped in a one-item list for the question simulator.
     */
    public final void openSentence(final String s) {
        if (s.contains(StringDecoder.decode("", "")) || s.contains(StringDecoder.decode("", ""))) {
            Listening.startFromSentence((Activity)this, s);
            return;
        }
        final ArrayList<String> list = new ArrayList<String>();
        list.add(s);
        BaseQuestionActivity.startSimulateWithListSecond((Activity)this, list);
    }
    
    /**
     * A bean already attached to the entry is reused without querying. Otherwise one is built on
     * an IO thread. The launch passes the key and the parent's default text, and uses request code
     * 2056, which onActivityResult checks for.
     */
    public final void openContrast(final TranslationEntry translationEntry) {
        this.addDisposable(Flowable.just(translationEntry).map(new Function<TranslationEntry, ModifyDetailActivity.ModifyBean>() {
            @Override
            public ModifyDetailActivity.ModifyBean apply(final TranslationEntry translationEntry) {
                if (translationEntry.getBean() != null) {
                    return translationEntry.getBean();
                }
                return TranslationListActivity.this.resolveBean(translationEntry);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<ModifyDetailActivity.ModifyBean>() {
            public void openResult(final ModifyDetailActivity.ModifyBean modifyBean) {
                TranslationContrastActivity.launchForResult((BaseActivity)TranslationListActivity.this, modifyBean.getKey(), modifyBean.getParentBean().getDefaultText(), modifyBean.getDefaultText(), 2056);
            }
            
            @Override
            public void accept(final ModifyDetailActivity.ModifyBean modifyBean) {
                this.openResult(modifyBean);
            }
        }, new ErrorConsumer()));
    }
    
    /**
     * Writes one line per map entry into a file in the external cache directory. The file name's
     * variant is picked by the filter flag, and the path is shown in a long toast. HashMap
     * iteration order is unspecified, so line order can differ between exports.
     */
    public final void writeExportFile(final boolean b, final HashMap<String, String> hashMap) {
        TipOverlay.getInstance().show(this);
        this.addDisposable(Flowable.just(hashMap).map(new Function<HashMap<String, String>, String>() {
            @Override
            public String apply(final HashMap<String, String> hashMap) throws IOException {
                // The name is computed inside the map step, so the directory lookup and formatting
                // run on the IO thread together with the writes.
                final String fileName = PathProvider.getExternalCacheDirPath() + String.format(StringDecoder.decode("", ""), b ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
                final ArrayList<String> list = new ArrayList<String>(hashMap.size());
                for (final Map.Entry<String, String> entry : hashMap.entrySet()) {
                    if (TextUtils.isEmpty((CharSequence)entry.getValue())) {
                        // Entries without text are rebuilt from their sentences
                        final String[] parts = PathProvider.splitByDash(entry.getKey());
                        final ArrayList<SentenceBean> sentences = DatabaseUtils.getInstance().querySentences(parts[0], parts[1], Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
                        // A key with no stored text and no sentences is left out of the file
                        // entirely.
                        if (sentences.size() > 0) {
                            final StringBuilder sb = new StringBuilder();
                            int lastParagraphNo = 1000;
                            for (int i = 0; i < sentences.size(); ++i) {
                                boolean separate = i > 0;
                                if (lastParagraphNo < sentences.get(i).getParagraphNo()) {
                                    // Same joining scheme as buildSentenceBean, except that
                                    // paragraph breaks here are plain newlines.
                                    sb.append("\n");
                                    separate = false;
                                }
                                if (i < sentences.size() && separate) {
                                    sb.append(StringDecoder.decode("", ""));
                                }
                                sb.append(sentences.get(i).getText());
                                lastParagraphNo = sentences.get(i).getParagraphNo();
                            }
                            // Both the key and the text go through escapeCsv, so separators or
                            // quotes inside a text do not split the line.
                            list.add(String.format(StringDecoder.decode("", ""), PathProvider.escapeCsv(entry.getKey()), PathProvider.escapeCsv(sb.toString())));
                        }
                        continue;
                    }
                    list.add(String.format(StringDecoder.decode("", ""), PathProvider.escapeCsv(entry.getKey()), PathProvider.escapeCsv(entry.getValue())));
                }
                final Path path = Paths.get(fileName);
                // Deleting first and then appending to a freshly created file leaves only this
                // run's lines. Files.write with APPEND and no CREATE option requires the file to
                // exist, which is why createFile runs before it.
                Files.deleteIfExists(path);
                FileUtils.createFile(fileName);
                Files.write(path, list, StandardOpenOption.APPEND);
                return fileName;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            public void onWritten(final String text) {
                TipOverlay.getInstance().removeImmediately();
                // The toast shows the full path of the written file.
                ToastManager.getInstance().showLong(text);
            }
            
            @Override
            public void accept(final String text) {
                this.onWritten(text);
            }
        }, new ErrorConsumer() {
            @Override
            public void onError(final Throwable t) {
                super.onError(t);
                TipOverlay.getInstance().removeImmediately();
            }
        }));
    }
    
    /**
     * Runs on an IO thread. An unchanged bean returns false and writes nothing. Otherwise the
     * lines are executed on the store chosen by type and also written to a list file. A true
     * result opens the sentence or question on the main thread so the user sees the saved edit.
     */
    public final void saveBeanLines(final ModifyDetailActivity.ModifyBean modifyBean) {
        this.addDisposable(Flowable.just(modifyBean).map(new Function<ModifyDetailActivity.ModifyBean, Boolean>() {
            @Override
            public Boolean apply(final ModifyDetailActivity.ModifyBean modifyBean) {
                if (!modifyBean.isChanged()) {
                    return false;
                }
                // Each break out of this labelled block skips the return true and ends at return
                // false.
                Label_0335: {
                    try {
                        final ArrayList<String> buildBeanLines = TranslationListActivity.this.buildBeanLines(modifyBean);
                        if (buildBeanLines.size() <= 0) {
                            break Label_0335;
                        }
                        // A type that matches neither compared value writes nothing and yields
                        // false.
                        if (modifyBean.getType().equals(StringDecoder.decode("", ""))) {
                            DatabaseUtils.getInstance().executeStatements(buildBeanLines);
                            ModifyListActivity.writeListFile((List)buildBeanLines, StringDecoder.decode("", ""));
                            ToastManager.getInstance().show(StringDecoder.decode("", ""));
                        }
                        else {
                            if (!modifyBean.getType().equals(StringDecoder.decode("", ""))) {
                                break Label_0335;
                            }
                            QuestionDao.getInstance().executeStatements(buildBeanLines);
                            ModifyListActivity.writeListFile((List)buildBeanLines, StringDecoder.decode("", ""));
                            ToastManager.getInstance().show(StringDecoder.decode("", ""));
                        }
                        return true;
                    }
                    catch (Exception ex) {
                        // Crypto, parsing or database errors are logged here and turned into
                        // false, so the ErrorConsumer never sees them and no screen opens.
                        Logger2.error(ex);
                    }
                }
                return false;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<Boolean>() {
            public void onResult(final Boolean b) {
                if (b) {
                    TranslationListActivity.this.openBean(modifyBean);
                }
            }
            
            @Override
            public void accept(final Boolean b) {
                this.onResult(b);
            }
        }, new ErrorConsumer()));
    }
    
    /**
     * s is the key, s2 the edited text and s3 the second text from the result intent. The key's
     * prefix, not a bean type, picks the target store.
     */
    public final void saveTextLines(final String s, final String s2, final String s3) {
        this.addDisposable(Flowable.just(s2).map(new Function<String, Boolean>() {
            @Override
            public Boolean apply(final String text) {
                Label_0157: {
                    try {
                        final ArrayList<String> buildTextLines = TranslationListActivity.this.buildTextLines(s, text, s3);
                        if (buildTextLines.size() <= 0) {
                            break Label_0157;
                        }
                        // A key matching neither prefix writes nothing, and the flow returns
                        // false.
                        if (s.startsWith(StringDecoder.decode("", ""))) {
                            DatabaseUtils.getInstance().executeStatements(buildTextLines);
                            ModifyListActivity.writeListFile((List)buildTextLines, StringDecoder.decode("", ""));
                            ToastManager.getInstance().show(StringDecoder.decode("", ""));
                        }
                        else {
                            if (!s.startsWith(StringDecoder.decode("", ""))) {
                                break Label_0157;
                            }
                            QuestionDao.getInstance().executeStatements(buildTextLines);
                            ModifyListActivity.writeListFile((List)buildTextLines, StringDecoder.decode("", ""));
                            ToastManager.getInstance().show(StringDecoder.decode("", ""));
                        }
                        return true;
                    }
                    catch (Exception ex) {
                        Logger2.error(ex);
                    }
                }
                return false;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<Boolean>() {
            public void onResult(final Boolean b) {
                if (b) {
                    // Reopens by the same key that was saved, using the rules in openSentence.
                    TranslationListActivity.this.openSentence(s);
                }
            }
            
            @Override
            public void accept(final Boolean b) {
                this.onResult(b);
            }
        }, new ErrorConsumer()));
    }
    
    /**
     * Only request 2056 from openContrast is handled, and only with RESULT_OK (-1). A returned
     * bean takes priority. Otherwise the string extras are used, but only when the main text is
     * non-empty.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 2056) {
            if (resultCode != -1) {
                return;
            }
            final ModifyDetailActivity.ModifyBean modifyBean = (ModifyDetailActivity.ModifyBean)intent.getParcelableExtra(StringDecoder.decode("", ""));
            if (modifyBean != null) {
                this.saveBeanLines(modifyBean);
            }
            else {
                final String stringExtra = intent.getStringExtra(StringDecoder.decode("", ""));
                if (!TextUtils.isEmpty((CharSequence)stringExtra)) {
                    this.saveTextLines(intent.getStringExtra(StringDecoder.decode("", "")), stringExtra, intent.getStringExtra(StringDecoder.decode("", "")));
                }
            }
        }
    }
    
    @Override
    public void onClick(final View view) {
        // Row clicks are identified by the TranslationEntry tag that the holder's bind sets on the
        // row view, so a row without that tag is ignored.
        switch (view.getId()) {
            default: {
                break;
            }
            case R.id.TaskListDetailActivity_ToolbarTextView: {
                if (view.getTag() instanceof TranslationEntry) {
                    this.openContrast((TranslationEntry)view.getTag());
                }
                break;
            }
            case R.id.ChallengeActivity_CourseLinearLayout: {
                // Reloads the list, which also rewrites the export file.
                this.loadTranslations();
                break;
            }
            case R.id.action_bar_left: {
                this.onBackPressed();
                break;
            }
            // Opens a one-option sheet whose label depends on the current filter. Picking it flips
            // the tag between 1 and null, updates the label and reloads.
            case R.id.TaskUnitDetailActivity_mLessonTextView: {
                this.filterView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.unitdetail_down_arrow, 0);
                final View mFilterView = this.filterView;
                // The tag under the view's own id marks the active filter
                final boolean b = mFilterView.getTag(mFilterView.getId()) != null;
                String[] array;
                if (b) {
                    array = new String[] { StringDecoder.decode("", "") };
                }
                else {
                    array = new String[] { StringDecoder.decode("", "") };
                }
                final boolean checked = b;
                ActionSheet.getInstance().setup((BaseActivity)this, true, array).setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onItemClick(final int n) {
                        ToastManager.getInstance().show(checked ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
                        if (!checked) {
                            TranslationListActivity.this.filterView.setText((CharSequence)StringDecoder.decode("", ""));
                            TranslationListActivity.this.filterView.setTag(TranslationListActivity.this.filterView.getId(), (Object)1);
                        }
                        else {
                            TranslationListActivity.this.filterView.setText((CharSequence)StringDecoder.decode("", ""));
                            TranslationListActivity.this.filterView.setTag(TranslationListActivity.this.filterView.getId(), (Object)null);
                        }
                        ActionSheet.getInstance().dismiss();
                        TranslationListActivity.this.loadTranslations();
                    }
                    
                    @Override
                    public void onDismiss() {
                        TranslationListActivity.this.filterView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.unitdetail_up_arrow, 0);
                    }
                }).setOptions(514).showAtView(view, 80, 8388613);
                break;
            }
        }
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before initViews, whose findViewById calls would otherwise return
        // null.
        this.setContentView(R.layout.activity_translation_list);
        this.initViews();
        this.loadTranslations();
    }
    
    /**
     * Holds a raw List whose items are cast to TranslationEntry on bind. The activity's click
     * listener is passed into every holder.
     */
    public static class TranslationAdapter extends RecyclerView.Adapter<TranslationAdapter.ItemViewHolder>
    {
        public View.OnClickListener clickListener;
        public List items;
        
        public TranslationAdapter(final List items, final View.OnClickListener clickListener) {
            this.items = items;
            this.clickListener = clickListener;
        }
        
        public void bindItem(final ItemViewHolder itemViewHolder, final int n) {
            // Throws ClassCastException if the query returned anything other than TranslationEntry
            // items.
            itemViewHolder.bind((TranslationEntry)this.items.get(n));
        }
        
        @Override
        public ItemViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
            return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_translation_list_item, viewGroup, false), this.clickListener);
        }
        
        @Override
        public int getItemCount() {
            return this.items.size();
        }
        
        @Override
        public void onBindViewHolder(final ItemViewHolder itemViewHolder, final int n) {
            this.bindItem(itemViewHolder, n);
        }
        
        public static class ItemViewHolder extends RecyclerView.ViewHolder
        {
            public TextView primaryText;
            public TextView secondaryText;
            
            /**
             * The whole row view gets the shared listener, and onClick tells rows apart from other
             * sources by view id.
             */
            public ItemViewHolder(final View view, final View.OnClickListener onClickListener) {
                super(view);
                this.primaryText = (TextView)view.findViewById(R.id.RecyclerCollectionAdapter_NameTextView);
                this.secondaryText = (TextView)view.findViewById(R.id.RecyclerCollectionAdapter_ApplicationDateTextView);
                view.setOnClickListener(onClickListener);
            }
            
            /**
             * The tag is reset on every bind, so a recycled row always carries the entry it
             * currently shows.
             */
            public void bind(final TranslationEntry translationEntry) {
                this.secondaryText.setText((CharSequence)String.format(StringDecoder.decode("", ""), translationEntry.getType(), translationEntry.getFilePath()));
                this.primaryText.setText((CharSequence)translationEntry.getKey());
                this.itemView.setTag((Object)translationEntry);
            }
        }
    }
    
    /**
     * One row of the list, built by the database query. The key must hold the dash-separated parts
     * that buildSentenceBean and buildSentenceLines parse.
     */
    public static class TranslationEntry
    {
        /**
         * When non-null, openContrast uses it directly instead of building a bean from the
         * database.
         */
        public ModifyDetailActivity.ModifyBean bean;
        public String type;
        /**
         * resolveBean compares this against two values to choose the sentence or the text form.
         */
        public String filePath;
        public String key;
        
        public TranslationEntry(final String type, final String filePath, final String key) {
            this.type = type;
            this.filePath = filePath;
            this.key = key;
        }
        
        public ModifyDetailActivity.ModifyBean getBean() {
            return this.bean;
        }
        
        public String getKey() {
            return this.key;
        }
        
        public String getFilePath() {
            return this.filePath;
        }
        
        public String getType() {
            return this.type;
        }
    }
}
