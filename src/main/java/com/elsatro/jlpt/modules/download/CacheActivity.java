/*
 * Lists the app's cached audio files as entries with sizes in megabytes, and lets the user delete
 * one entry or all of them. onCreate shows a loading overlay and calls loadCacheList. That method
 * scans several pronunciation directories and the audio directory on an io thread, then passes the
 * result to showCacheList on the main thread. Deleting one entry and clearing all both ask for
 * confirmation through TipOverlay2, delete every path the entries hold on an io thread, and then
 * call loadCacheList again to refresh the screen. Each delete button carries its entry as its view
 * tag and sends clicks back to this activity's onClick.
 */
package com.elsatro.jlpt.modules.download;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.base.PermissionActivity;
import com.elsatro.jlpt.model.biz.download.CacheBean;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

import unnamed.AppFileUtils;
import unnamed.DecimalFormatter;
import unnamed.ErrorConsumer;
import unnamed.FileUtils;
import unnamed.StringDecoder;
import unnamed.TextStyler;
import unnamed.TipOverlay;
import unnamed.TipOverlay2;
import unnamed.ToastManager;

public class CacheActivity extends BaseActivity implements View.OnClickListener
{

    public RecyclerView cacheList;

    public View emptyView;

    public TextView emptyText;

    public TextView clearButton;

    /**
     * The list from the most recent scan that reached showCacheList; clearAllCache deletes the
     * files it records.
     */
    public ArrayList<CacheBean> cacheBeans;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cache);
        initViews();
        // The overlay is removed in both the success and error callbacks of loadCacheList, so the
        // load must always end in one of them.
        TipOverlay.getInstance().show(this);
        loadCacheList();
    }

    private void initViews()
    {
        findViewById(R.id.back).setOnClickListener(this);
        cacheList = (RecyclerView) findViewById(R.id.cache_list);
        cacheList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        TextView headerTitle = (TextView) findViewById(R.id.header_content);
        headerTitle.setText(R.string.title_cache);
        // The header's tag view serves as the clear-all button, and onClick recognises it by
        // R.id.tag.
        clearButton = (TextView) findViewById(R.id.tag);
        clearButton.setText(R.string.port_button_clear);
        TextStyler.setAutoSizeText(clearButton, 8, 14, 1, 2);
        clearButton.setOnClickListener(this);
    }

    public final void loadCacheList()
    {
        // Flowable.just("") emits a single ignored value so that the whole scan inside map runs on
        // the io scheduler; the subscription is registered through addDisposable.
        addDisposable(Flowable.just("").map(new Function<String, ArrayList<CacheBean>>()
        {
            @Override
            public ArrayList<CacheBean> apply(String s) throws Exception
            {
                String cachePath = AppFileUtils.getAudioDir();
                ArrayList<CacheBean> cacheBeans = new ArrayList<>();

                // other cache
                scanCacheDirectory(cacheBeans, AppFileUtils.getWordPronDir(), getString(R.string.cache_name_word_pron));
                // Each of these directories yields at most one combined entry, and they are added
                // in this order, so they come before any per-file entries in the list.
                scanCacheDirectory(cacheBeans, AppFileUtils.getWordPronManDir(), getString(R.string.cache_name_word_pron_man));
                scanCacheDirectory(cacheBeans, AppFileUtils.getWordPronFemaleDir(), getString(R.string.cache_name_word_pron_female));
                scanCacheDirectory(cacheBeans, AppFileUtils.getSentencePronDir(), getString(R.string.cache_name_sentence_pron));
                scanCacheDirectory(cacheBeans, AppFileUtils.getWordExplainFemaleDir(), getString(R.string.cache_name_word_explain));

                // file cache
                if (FileUtils.pathExists(cachePath))
                {
                    File cacheDir = new File(cachePath);
                    File[] fileList = cacheDir.listFiles(new FilenameFilter()
                    {
                        @Override
                        public boolean accept(File dir, String name)
                        {
                            return name.endsWith(StringDecoder.decode("", ""));
                        }
                    });
                    if (fileList != null)
                    {
                        for (File file : fileList)
                        {
                            CacheBean cacheBean = new CacheBean();
                            cacheBean.setFileName(file.getName().replace(StringDecoder.decode("", ""), "").toUpperCase());
                            cacheBean.setFileSize(file.length() / 1024f / 1024f);
                            cacheBean.getFilePaths().add(file.getAbsolutePath());
                            cacheBeans.add(cacheBean);
                        }
                    }
                }
                // The second pass runs if this is not the first install, or if the checked
                // permission is granted.
                if (!AppFileUtils.isFirstInstall() || PermissionActivity.hasPermission(getApplicationContext(), StringDecoder.decode("", "")) == PackageManager.PERMISSION_GRANTED)
                {
                    File externalCacheDir = new File(AppFileUtils.getAudioDir());
                    if (FileUtils.fileExists(externalCacheDir))
                    {
                        File[] fileList = externalCacheDir.listFiles(new FilenameFilter()
                        {
                            @Override
                            public boolean accept(File dir, String name)
                            {
                                return name.endsWith(StringDecoder.decode("", ""));
                            }
                        });
                        if (fileList != null)
                        {
                            for (File file : fileList)
                            {
                                String fileName = file.getName().replace(StringDecoder.decode("", ""), "").toUpperCase();
                                // indexOf compares with CacheBean.equals against a bean built from
                                // the name alone, so whether a file joins an existing entry
                                // depends on how CacheBean compares its fields.
                                int index = cacheBeans.indexOf(new CacheBean(fileName));
                                if (index >= 0)
                                {
                                    // When an entry already exists, only the path is added and its
                                    // size stays unchanged, so deleting that entry also deletes
                                    // this file.
                                    CacheBean cacheBean = cacheBeans.get(index);
                                    cacheBean.getFilePaths().add(file.getAbsolutePath());
                                }
                                else
                                {
                                    CacheBean cacheBean = new CacheBean();
                                    cacheBean.setFileName(fileName);
                                    cacheBean.setFileSize(file.length() / 1024f / 1024f);
                                    cacheBean.getFilePaths().add(file.getAbsolutePath());
                                    cacheBeans.add(cacheBean);
                                }
                            }
                        }
                    }
                }

                return cacheBeans;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<CacheBean>>()
        {
            @Override
            public void accept(ArrayList<CacheBean> cacheBeans) throws Exception
            {
                // The overlay is removed before the list is shown, and stays removed whether the
                // result is empty or not.
                TipOverlay.getInstance().removeImmediately();
                showCacheList(cacheBeans);
            }
        }, new ErrorConsumer()
        {
            @Override
            public void handleError(Throwable throwable)
            {
                // On failure the overlay is still removed, so the screen is not left blocked, and
                // the error message is shown as a toast.
                super.handleError(throwable);
                TipOverlay.getInstance().removeImmediately();
                ToastManager.getInstance().showToast(throwable.getMessage());
            }
        }));
    }

    /**
     * Combines a directory into one entry named cacheName. Lengths and paths are collected only
     * for files whose names do not contain the excluded string, so skipped files are neither
     * counted nor deleted. A directory that does not exist adds nothing. For example, two files of
     * 524,288 bytes each sum to 1,048,576 bytes, which is 1.0 MB.
     */
    public final void scanCacheDirectory(ArrayList<CacheBean> cacheBeans, final String cachePath, String cacheName)
    {
        if (FileUtils.isDirectory(cachePath))
        {
            File cacheDir = new File(cachePath);
            // An entry is added only when the directory lists more than one name; with zero or one
            // name this directory is skipped.
            if (cacheDir.list().length > 1)
            {
                CacheBean cacheBean = new CacheBean();
                cacheBean.setFileName(cacheName);
                File[] fileList = cacheDir.listFiles();
                long totalSize = 0L;
                for (File file : fileList)
                {
                    if (!file.getName().contains(StringDecoder.decode("", "")))
                    {
                        totalSize += file.length();
                        cacheBean.getFilePaths().add(file.getAbsolutePath());
                    }
                }
                // Dividing by a float keeps fractions; 500,000 bytes becomes about 0.48 MB instead
                // of being truncated to 0.
                cacheBean.setFileSize(totalSize / 1024f / 1024f);
                cacheBeans.add(cacheBean);
            }
        }
    }

    private void showCacheList(ArrayList<CacheBean> cacheBeans)
    {
        // The scan can finish after the activity has stopped running; in that case the views and
        // the stored list are left untouched.
        if (isActivityRunning())
        {
            this.cacheBeans = cacheBeans;
            if (cacheBeans.size() > 0)
            {
                // A new adapter is built on every load. The activity is passed as its click
                // listener, so delete buttons reach onClick.
                CacheAdapter mAdapter = new CacheAdapter(cacheBeans, this);
                cacheList.setAdapter(mAdapter);
                showContent();
            }
            else
            {
                showEmptyMessage(getString(R.string.cache_tip_message_empty));
            }
        }
    }

    /**
     * emptyView is null until the first empty result inflates the stub, hence the check.
     */
    private void showContent()
    {
        clearButton.setVisibility(View.VISIBLE);
        if (emptyView != null)
        {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * The ViewStub is inflated only the first time. Later calls reuse the inflated view by making
     * it visible again, and emptyText is set on that first inflation. The clear button becomes
     * INVISIBLE, so it keeps its layout space.
     */
    private void showEmptyMessage(String message)
    {
        if (emptyView == null)
        {
            ViewStub emptyStub = (ViewStub) findViewById(R.id.empty_recycler_stub);
            emptyView = emptyStub.inflate();
            emptyText = (TextView) emptyView.findViewById(R.id.empty_message);
        }
        else
        {
            emptyView.setVisibility(View.VISIBLE);
        }
        emptyText.setText(message);
        clearButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Deletes every path recorded in the entry. The returned name is not used. On success,
     * loadCacheList rescans and removes the overlay; on error, the overlay is removed here and a
     * message is shown.
     */
    public final void deleteCache(final CacheBean cacheBean)
    {
        TipOverlay.getInstance().show(this);
        addDisposable(Flowable.just(cacheBean).map(new Function<CacheBean, Object>()
        {
            @Override
            public Object apply(CacheBean cacheBean) throws Exception
            {
                for (String path : cacheBean.getFilePaths())
                {
                    FileUtils.deleteFile(path);
                }
                return cacheBean.getFileName();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                loadCacheList();
            }
        }, new ErrorConsumer()
        {
            @Override
            public void handleError(Throwable throwable)
            {
                super.handleError(throwable);
                TipOverlay.getInstance().removeImmediately();
                ToastManager.getInstance().showMessage(throwable.getMessage());
            }
        }));
    }

    public final void clearAllCache()
    {
        TipOverlay.getInstance().show(this);
        // Works on the cacheBeans field from the last shown scan, so anything cached after that
        // scan is not touched. The returned count is not used by the success callback.
        addDisposable(Flowable.just(cacheBeans).map(new Function<ArrayList<CacheBean>, Integer>()
        {
            @Override
            public Integer apply(ArrayList<CacheBean> cacheBeans) throws Exception
            {
                for (CacheBean cacheBean : cacheBeans)
                {
                    for (String path : cacheBean.getFilePaths())
                    {
                        FileUtils.deleteFile(path);
                    }
                }
                return cacheBeans.size();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>()
        {
            @Override
            public void accept(Integer integer) throws Exception
            {
                loadCacheList();
            }
        }, new ErrorConsumer()
        {
            @Override
            public void handleError(Throwable throwable)
            {
                super.handleError(throwable);
                TipOverlay.getInstance().removeImmediately();
                ToastManager.getInstance().showMessage(throwable.getMessage());
            }
        }));
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.delete:
                // The tag is set in bindCacheItem; anything other than a CacheBean is ignored.
                if (view.getTag() != null && view.getTag() instanceof CacheBean)
                {
                    final CacheBean cacheBean = (CacheBean) view.getTag();
                    // Deletion runs only from onPreviousClicked. onDoneClicked just calls the
                    // adapter's default, so choosing that button closes the dialog without
                    // deleting anything.
                    TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter()
                    {
                        @Override
                        public void onPreviousClicked()
                        {
                            super.onPreviousClicked();
                            deleteCache(cacheBean);
                        }

                        @Override
                        public void onDoneClicked()
                        {
                            super.onDoneClicked();
                        }
                    }).showDetailed(this, false, String.format(getString(R.string.cache_tip_message_title), cacheBean.getFileName()), getString(R.string.tip_nagtive_button_text), getString(R.string.tip_postive_button_text));
                }
                break;
            case R.id.tag:
                // Same confirmation flow as a single delete, but onPreviousClicked clears every
                // listed entry.
                TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter()
                {
                    @Override
                    public void onPreviousClicked()
                    {
                        super.onPreviousClicked();
                        clearAllCache();
                    }

                    @Override
                    public void onDoneClicked()
                    {
                        super.onDoneClicked();
                    }
                }).showDetailed(this, false, getString(R.string.cache_tip_message_title_all), getString(R.string.tip_nagtive_button_text), getString(R.string.tip_postive_button_text));
                break;
        }
    }

    /**
     * Keeps a reference to the list it is given; the list is not copied.
     */
    public static class CacheAdapter extends RecyclerView.Adapter<CacheAdapter.CacheViewHolder>
    {

        public View.OnClickListener clickListener;

        public ArrayList<CacheBean> cacheBeans;

        public CacheAdapter(ArrayList<CacheBean> cacheBeans, View.OnClickListener clickListener)
        {
            this.cacheBeans = cacheBeans;
            this.clickListener = clickListener;
        }

        @Override
        public CacheViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // The inflate call passes false so that RecyclerView, not the inflater, attaches the
            // item view to the parent.
            return new CacheViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_cache_item, parent, false), clickListener);
        }

        @Override
        public void onBindViewHolder(CacheViewHolder holder, int position)
        {
            bindCacheItem(holder, position);
        }

        @Override
        public int getItemCount()
        {
            return cacheBeans.size();
        }

        public void bindCacheItem(CacheViewHolder holder, int position)
        {
            CacheBean cacheBean = cacheBeans.get(position);
            CacheViewHolder.getNameView(holder).setText(cacheBean.getFileName());
            // The size is formatted by DecimalFormatter using the pattern returned by the decoder.
            CacheViewHolder.getSizeView(holder).setText(DecimalFormatter.getInstance().format(cacheBean.getFileSize(), StringDecoder.decode("", "")));
            // The tag is rebound each time a holder is reused, so a click always refers to the
            // entry currently shown in that row.
            CacheViewHolder.getDeleteButton(holder).setTag(cacheBean);
        }

        public static class CacheViewHolder extends RecyclerView.ViewHolder
        {

            public TextView nameView;

            public TextView sizeView;

            public TextView deleteButton;

            /**
             * The click listener is attached once, when the holder is created, and not on each
             * bind.
             */
            public CacheViewHolder(View itemView, View.OnClickListener clickListener)
            {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.name);
                sizeView = (TextView) itemView.findViewById(R.id.size);
                deleteButton = (TextView) itemView.findViewById(R.id.delete);
                deleteButton.setOnClickListener(clickListener);
            }

            /**
             * These static accessors are what bindCacheItem uses to reach the holder's views.
             */
            public static TextView getNameView(CacheViewHolder holder)
            {
                return holder.nameView;
            }

            public static TextView getSizeView(CacheViewHolder holder)
            {
                return holder.sizeView;
            }

            public static TextView getDeleteButton(CacheViewHolder holder)
            {
                return holder.deleteButton;
            }
        }
    }
}
