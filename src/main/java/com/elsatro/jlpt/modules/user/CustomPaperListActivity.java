/*
 * Shows the user's custom papers in three tabs and lets each paper with status 1 be downloaded
 * into, or removed from, the local database. onCreate builds a ViewPager whose PaperPagerAdapter
 * holds one list per tab, each page being a RecyclerView driven by a PaperListAdapter. loadPapers
 * fetches the papers, splits them by server status into status 1, other and -1 lists sorted by
 * descending createTime, and hands them to the pager. The activity is the click listener for every
 * row's action button: the button's tag carries the paper bean, and the bean's local status -1
 * decides whether a click removes or downloads it. Database and file work runs on the io scheduler
 * and results come back on the main thread, where the shared bean objects are updated and the
 * pager is refreshed.
 */
package com.elsatro.jlpt.modules.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.data.local.QuestionDao;
import com.elsatro.jlpt.data.network.model.biz.BizPaperCustomBean;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.modules.custom.AddCustomPaperActivity;
import com.elsatro.jlpt.widget.FixedViewPager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import unnamed.AppFileUtils;
import unnamed.ErrorConsumer;
import unnamed.FileUtils;
import unnamed.FileVerifier;
import unnamed.JlptLevels;
import unnamed.JsonUtils;
import unnamed.PaperRepository;
import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.TimeHelper;
import unnamed.TipOverlay;
import unnamed.ToastManager;

/**
 * 自定试卷列表
 */
public class CustomPaperListActivity extends BaseActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener
{
    /**
     * Preference keys under which two JSON maps are stored, one from logic name to audio and one
     * from logic name to audio MD5; cacheAudioInfo writes both together.
     */
    public static final String AUDIO_MAP_KEY = StringDecoder.decode("", "");
    public static final String AUDIO_MD5_MAP_KEY = StringDecoder.decode("", "");

    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Stays null until showPlaceholder inflates the ViewStub, which happens only when an empty
     * page is selected.
     */
    public View placeholderView;
    public TextView placeholderText;

    /**
     * Its items are the three per-status lists; initViews creates it with no items and loadPapers
     * fills it through setItems.
     */
    public PaperPagerAdapter adapter;

    /**
     * 缓存的试卷音频信息
     */
    public static HashMap getAudioMap()
    {
        String mapString = PreferenceStore.getInstance().getString(AUDIO_MAP_KEY);
        // An unset or empty preference yields a fresh empty map, so callers can put into the
        // result without a null check.
        if (TextUtils.isEmpty(mapString))
        {
            return new HashMap();
        }
        // The anonymous TypeToken subclass captures HashMap<String, String> as a runtime Type, so
        // JsonUtils can parse the stored JSON into that map type.
        Type t = new TypeToken<HashMap<String, String>>()
        {
        }.getType();
        HashMap hashMap = (HashMap) JsonUtils.getInstance().fromJson(mapString, t);
        return hashMap;
    }

    /**
     * Parses the stored JSON the same way as getAudioMap, but for the audio MD5 map; it also
     * returns an empty map when nothing is stored.
     */
    public static HashMap getAudioMd5Map()
    {
        String mapString = PreferenceStore.getInstance().getString(AUDIO_MD5_MAP_KEY);
        if (TextUtils.isEmpty(mapString))
        {
            return new HashMap();
        }
        Type t = new TypeToken<HashMap<String, String>>()
        {
        }.getType();
        HashMap hashMap = (HashMap) JsonUtils.getInstance().fromJson(mapString, t);
        return hashMap;
    }

    /**
     * Does nothing if the placeholder stub was never inflated.
     */
    private void hidePlaceholder()
    {
        if (placeholderView != null)
        {
            placeholderView.setVisibility(View.GONE);
        }
    }

    /**
     * The pager adapter starts with no items. TabLayoutOnPageChangeListener keeps the tab
     * indicator in step while swiping, and the activity listens so it can toggle the placeholder.
     * setupWithViewPager builds the tabs from getPageTitle.
     */
    private void initViews()
    {
        // This activity is passed as the click listener, so the clicks are handled in onClick.
        showBottomBarWithTitle(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""), this);

        viewPager = this.findViewById(R.id.v_pager);
        this.adapter = new PaperPagerAdapter(null, this);
        viewPager.setAdapter(this.adapter);
        this.tabLayout = findViewById(R.id.v_tab_layout);
        TabLayout.TabLayoutOnPageChangeListener listener = new TabLayout.TabLayoutOnPageChangeListener(this.tabLayout);
        viewPager.addOnPageChangeListener(listener);
        viewPager.addOnPageChangeListener(this);
        this.tabLayout.setupWithViewPager(viewPager);
    }

    private void loadPapers()
    {
        // The overlay is removed first in both the response callback and the error callback.
        TipOverlay.getInstance().show(this);
        addDisposable(PaperRepository.getInstance().getCustomPapers().subscribe(new Consumer<BaseResponse>()
        {
            @Override
            public void accept(BaseResponse response)
            {
                TipOverlay.getInstance().removeImmediately();
                // Only code 0 counts as success; any other code shows the server message and
                // leaves the pager as it was.
                if (response.getCode() == 0)
                {
                    ArrayList<ArrayList<BizPaperCustomBean>> allData = new ArrayList<ArrayList<BizPaperCustomBean>>();
                    ArrayList<BizPaperCustomBean> approvedList = new ArrayList<BizPaperCustomBean>();
                    ArrayList<BizPaperCustomBean> pendingList = new ArrayList<BizPaperCustomBean>();
                    ArrayList<BizPaperCustomBean> failedList = new ArrayList<BizPaperCustomBean>();
                    ArrayList<BizPaperCustomBean> papers = (ArrayList<BizPaperCustomBean>) response.getData();
                    // Buckets by server status: 1 goes to the first list, -1 to the third, and
                    // every other value (for example 0 or 2) to the second.
                    for (BizPaperCustomBean aPaper : papers)
                    {
                        if (aPaper.getStatus() == 1)
                        {
                            approvedList.add(aPaper);
                        }
                        else if (aPaper.getStatus() == -1)
                        {
                            failedList.add(aPaper);
                        }
                        else
                        {
                            pendingList.add(aPaper);
                        }
                    }
                    Comparator<BizPaperCustomBean> comparator = new Comparator<BizPaperCustomBean>()
                    {
                        public int compare(BizPaperCustomBean paper1, BizPaperCustomBean paper2)
                        {
                            // Negating compareTo sorts each list in descending createTime order,
                            // so a paper whose createTime compares greater comes first.
                            return -paper1.getCreateTime().compareTo(paper2.getCreateTime());
                        }
                    };
                    Collections.sort(approvedList, comparator);
                    Collections.sort(pendingList, comparator);
                    Collections.sort(failedList, comparator);
                    // Insertion order fixes which list sits at pager positions 0, 1 and 2, and
                    // getPageTitle labels the tabs by those positions.
                    allData.add(approvedList);
                    allData.add(pendingList);
                    allData.add(failedList);
                    adapter.setItems(allData);
                    // Only the status 1 list gets its local status looked up, because only status
                    // 1 rows show the action button.
                    updateLocalStatus(approvedList);
                }
                else
                {
                    ToastManager.getInstance().show(response.getMsg());
                }
            }
        }, new ErrorConsumer()
        {
            @Override
            public void accept(Throwable t)
            {
                super.accept(t);
                TipOverlay.getInstance().removeImmediately();
            }
        }));
    }

    /**
     * Stores the paper's audio and audio MD5 under its logic name, but only the first time that
     * name is seen. For example, a second download of the same paper with new audio keeps the old
     * entries. On each new name both maps are reread and rewritten whole as JSON.
     */
    public static void cacheAudioInfo(BizPaperCustomBean paper)
    {
        String logicName = paper.getLogicName();
        HashMap audioCacheMap = getAudioMap();
        if (!audioCacheMap.containsKey(logicName))
        {
            audioCacheMap.put(logicName, paper.getAudio());
            PreferenceStore.getInstance().putString(AUDIO_MAP_KEY,
                    JsonUtils.getInstance().toJson(audioCacheMap));
            HashMap audioMd5Map = getAudioMd5Map();
            audioMd5Map.put(logicName, paper.getAudioMd5());
            PreferenceStore.getInstance().putString(AUDIO_MD5_MAP_KEY,
                    JsonUtils.getInstance().toJson(audioMd5Map));
        }
    }

    public static void start(Activity activity)
    {
        Intent starter = new Intent(activity, CustomPaperListActivity.class);
        activity.startActivity(starter);
    }

    /**
     * A ViewStub can be inflated only once, so the inflated view is kept in placeholderView and
     * later calls just set the text and show it again. A freshly inflated view is already visible,
     * so the first branch needs no setVisibility call.
     */
    private void showPlaceholder(String message)
    {
        if (placeholderView == null)
        {
            ViewStub stub = this.findViewById(R.id.v_view_stub);
            placeholderView = stub.inflate();
            placeholderText = placeholderView.findViewById(R.id.v_place_holder_text);
            placeholderText.setText(message);
        }
        else
        {
            placeholderText.setText(message);
            placeholderView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Deletes the paper's rows by logic name on the io scheduler. When the delete returns true, it
     * sets local status 1 on the main thread, so the row's label and the next click switch back to
     * downloading.
     */
    public final void removeLocalPaper(final BizPaperCustomBean paper)
    {
        addDisposable(Flowable.just(paper).map(new Function<BizPaperCustomBean, Boolean>()
        {
            @Override
            public Boolean apply(BizPaperCustomBean paper)
            {
                if (StringDecoder.decode("", "").equals(paper.getType()))
                {
                    return DatabaseUtils.getInstance().deleteCustomPaper(paper.getLogicName());
                }
                else
                {
                    return DatabaseUtils.getInstance().deleteCustomPaper(paper.getLogicName());
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>()
                {
                    @Override
                    public void accept(Boolean ret)
                    {
                        if (ret)
                        {
                            paper.setLocalStatus(1);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new ErrorConsumer()));
    }

    public final void updateLocalStatus(final ArrayList<BizPaperCustomBean> data)
    {
        // The beans in the list are changed in place, so the pager refresh on the main thread
        // reads the new values from the same objects the rows hold.
        addDisposable(Flowable.just(data).map(new Function<ArrayList<BizPaperCustomBean>, ArrayList<BizPaperCustomBean>>()
        {
            @Override
            public ArrayList<BizPaperCustomBean> apply(
                    ArrayList<BizPaperCustomBean> data)
            {
                List<String> papers = new ArrayList<>();
                for (BizPaperCustomBean item : data)
                {
                    papers.add(item.getLogicName());
                }
                // All logic names are looked up in a single database query rather than one query
                // per paper.
                HashMap<String, String> localPapers = DatabaseUtils.getInstance().queryLocalPapers(papers);
                for (BizPaperCustomBean item : data)
                {
                    // A paper found in the returned map is marked -1 (stored locally); a paper not
                    // found is marked 0.
                    item.setLocalStatus(localPapers.containsKey(item.getLogicName()) ? -1 : 0);
                }
                return data;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<ArrayList<BizPaperCustomBean>>()
                        {
                            @Override
                            public void accept(ArrayList<BizPaperCustomBean> ret)
                            {
                                adapter.notifyDataSetChanged();
                            }
                        },
                        new ErrorConsumer()
                        {
                            @Override
                            public void accept(Throwable t)
                            {
                                super.accept(t);
                            }
                        }));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPx)
    {

    }

    public final void downloadPaper(final BizPaperCustomBean paper)
    {
        // The overlay is removed by removeAsync in both the success and the error callbacks.
        TipOverlay.getInstance().showMessage(this, false,
                StringDecoder.decode("", ""));
        Flowable<List<String>> saveToDb = Flowable.just(paper).map(new Function<BizPaperCustomBean, List<String>>()
        {
            @Override
            public List<String> apply(BizPaperCustomBean paper) throws
                    IOException
            {
                // Full path of the downloaded archive: the cache directory followed by the file
                // name taken from the resource address.
                String cacheDir = AppFileUtils.getCacheDir() + FileUtils.getFileName(paper.getResource());
                // The name includes the current time in milliseconds, so extracted files from
                // separate downloads do not share a name.
                String fileName = String.format(StringDecoder.decode("", ""), System.currentTimeMillis());
                FileUtils.download(paper.getResource(), cacheDir);
                // Extraction runs only if the downloaded file exists and its MD5 equals
                // resourceMd5; otherwise this step returns an empty list instead of failing.
                if (FileUtils.exists(cacheDir) &&
                        FileUtils.getMd5(cacheDir).equals(paper.getResourceMd5()))
                {
                    // Extracts the archive into the cache directory under fileName, passing the
                    // paper id as formatted by JlptLevels.formatCount.
                    FileVerifier.extract(new File(cacheDir), JlptLevels.formatCount(paper.getId()),
                            AppFileUtils.getCacheDir(), fileName);
                    File verifiedFile = new File(AppFileUtils.getCacheDir(), fileName);
                    if (verifiedFile.exists())
                    {
                        String papersJson = FileUtils.readText(verifiedFile);
                        // Each newline-separated line of the extracted text becomes one list entry
                        // for importCustomPaper. Both temporary files are deleted before the list
                        // is returned.
                        String[] pieces = papersJson.split("\n");
                        FileUtils.deleteFile(verifiedFile);
                        FileUtils.deletePath(cacheDir);
                        return Arrays.asList(pieces);
                    }
                }
                return new ArrayList<>();
            }
        });
        addDisposable(saveToDb.map(new Function<List<String>, Boolean>()
        {
            @Override
            public Boolean apply(List<String> papers)
            {
                // 缓存音频数据
                cacheAudioInfo(paper);
                if (StringDecoder.decode("", "").equals(paper.getType()))
                {
                    return DatabaseUtils.getInstance().importCustomPaper(papers);
                }
                else
                {
                    return DatabaseUtils.getInstance().importCustomPaper(papers);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<Boolean>()
        {
            @Override
            public void accept(Boolean rowCount)
            {
                TipOverlay.getInstance().removeAsync();
                // A true result marks the bean as stored locally (-1), which switches its row
                // button to the remove label.
                if (rowCount)
                {
                    paper.setLocalStatus(-1);
                    adapter.notifyDataSetChanged();
                }
            }
        }, new ErrorConsumer()
        {
            @Override
            public void accept(Throwable t)
            {
                super.accept(t);
                TipOverlay.getInstance().removeAsync();
            }
        }));
    }

    @Override
    public void onPageScrollStateChanged(int position)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        // The pager item at this position is one of the per-status lists: an empty list shows the
        // placeholder, and a non-empty one hides it.
        if (((ArrayList) adapter.getItemAt(position)).isEmpty())
        {
            showPlaceholder(StringDecoder.decode("", ""));
        }
        else
        {
            hidePlaceholder();
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.v_add_custom_paper:
                // The add screen opens only when ensureVip returns true.
                if (this.ensureVip())
                {
                    AddCustomPaperActivity.launch(this);
                }
                break;
            case R.id.v_download_custom_paper:
                // Only rows bound with status 1 set a bean as the button's tag; clicks without a
                // bean tag do nothing.
                if (v.getTag() instanceof BizPaperCustomBean)
                {
                    BizPaperCustomBean paper = (BizPaperCustomBean) v.getTag();
                    // Local status -1 means the paper's rows are in the database, so the same
                    // button removes them; any other value (0, 1 or unset) starts a download.
                    if (paper.getLocalStatus() == -1)
                    {
                        removeLocalPaper(paper);
                    }
                    else
                    {
                        downloadPaper(paper);
                    }
                }
                break;
            case R.id.v_bottom_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // setContentView must come before initViews for its findViewById calls, and initViews must
        // come before loadPapers because the response callback writes into adapter.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_custom_paper_list);
        this.initViews();
        loadPapers();
    }

    /**
     * Lists one tab's papers. It keeps its own list but holds the same bean objects the activity
     * changes, so a new local status shows when the rows are bound again.
     */
    public static class PaperListAdapter extends RecyclerView.Adapter
    {
        public ArrayList<BizPaperCustomBean> papers;
        public View.OnClickListener listener;

        public PaperListAdapter(ArrayList<BizPaperCustomBean> papers, View.OnClickListener listener)
        {
            // Copies the given items into a new list, so clearing it in setPapers does not touch
            // the caller's list.
            this.papers = new ArrayList<BizPaperCustomBean>();
            this.papers.addAll(papers);
            this.listener = listener;
        }

        public void bindItem(PaperViewHolder holder, int position)
        {
            holder.bind(this.papers.get(position));
        }

        @Override
        public PaperViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
        {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.layout_custom_paper_list_item, viewGroup, false);
            return new PaperViewHolder(v, this.listener);
        }

        /**
         * Replaces the whole contents and redraws every row.
         */
        public void setPapers(ArrayList<BizPaperCustomBean> papers)
        {
            this.papers.clear();
            this.papers.addAll(papers);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount()
        {
            return this.papers.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            bindItem((PaperViewHolder) holder, position);
        }
    }

    public static class PaperViewHolder extends RecyclerView.ViewHolder
    {
        public TextView countText;
        public TextView titleText;
        public TextView statusText;
        public TextView dateText;
        public TextView descText;
        public TextView actionButton;

        public PaperViewHolder(View itemView, View.OnClickListener listener)
        {
            super(itemView);
            this.titleText = itemView.findViewById(R.id.v_custom_paper_title);
            this.countText = itemView.findViewById(R.id.v_custom_question_count);
            this.statusText = itemView.findViewById(R.id.v_custom_paper_status);
            this.dateText = itemView.findViewById(R.id.v_custom_paper_date);
            this.descText = itemView.findViewById(R.id.v_custom_paper_desc);
            this.actionButton = itemView.findViewById(R.id.v_download_custom_paper);
            // Only the action button gets the shared listener, which reads the bound bean from the
            // button's tag.
            this.actionButton.setOnClickListener(listener);
        }

        public void bind(BizPaperCustomBean item)
        {
            // createTime is parsed to milliseconds and then formatted as a date.
            String createDate = TimeHelper.getInstance().formatDate(
                    TimeHelper.getInstance().parseMillis(item.getCreateTime()));
            this.dateText.setText(createDate);
            this.descText.setText(item.getDes());
            String fullTitle = String.format(StringDecoder.decode("",
                    ""), item.getType(), item.getName());
            this.titleText.setText(fullTitle);
            // The count text template depends on cate: 1, 2 and any other value each use their own
            // format.
            if (item.getCate() == 1)
            {
                this.countText.setText(String.format(StringDecoder.decode("",
                        ""), item.getCount()));
            }
            else if (item.getCate() == 2)
            {
                this.countText.setText(String.format(StringDecoder.decode("",
                        ""), item.getCount()));
            }
            else
            {
                this.countText.setText(String.format(StringDecoder.decode("", ""), item.getCount()));
            }
            // Status 1 shows the action button, tags it with the bean and labels it by local
            // status. Status -1 and all other statuses hide the button and use green and gray
            // status backgrounds.
            if (item.getStatus() == 1)
            {
                this.actionButton.setVisibility(View.VISIBLE);
                this.statusText.setText(StringDecoder.decode("", ""));
                this.statusText.setBackgroundResource(R.drawable.bg_common_blue_r4);
                this.actionButton.setTag(item);
                // Any local status other than -1, including 1 after a removal, gets the first
                // label; only -1 gets the second.
                if (item.getLocalStatus() != -1)
                {
                    this.actionButton.setText(StringDecoder.decode("", ""));
                }
                else
                {
                    this.actionButton.setText(StringDecoder.decode("", ""));
                }
            }
            else if (item.getStatus() == -1)
            {
                this.statusText.setBackgroundResource(R.drawable.bg_common_green_r4);
                this.actionButton.setVisibility(View.GONE);
                this.statusText.setText(StringDecoder.decode("", ""));
            }
            else
            {
                this.actionButton.setVisibility(View.GONE);
                this.statusText.setText(StringDecoder.decode("", ""));
                this.statusText.setBackgroundResource(R.drawable.bg_common_gray_r4);
            }
        }
    }

    /**
     * Each page is a RecyclerView listing one per-status list, and row clicks from every page go
     * to the single listener passed in.
     */
    public static class PaperPagerAdapter extends FixedViewPager.RecyclingPagerAdapter
    {
        public View.OnClickListener listener;

        public PaperPagerAdapter(ArrayList items, View.OnClickListener listener)
        {
            super(items);
            this.listener = listener;
        }

        public void bindPage(View v, int position, int itemType, ArrayList data)

        {
            // If the view is not a RecyclerView, or its adapter is not a PaperListAdapter, the
            // page is left unchanged.
            if (v instanceof RecyclerView)
            {
                RecyclerView recyclerView = (RecyclerView) v;
                if (recyclerView.getAdapter() instanceof PaperListAdapter)
                {
                    ((PaperListAdapter) recyclerView.getAdapter()).setPapers(data);
                }
            }
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            // Positions 0 and 1 have their own titles; every other position gets the third title.
            if (position == 0)
            {
                return StringDecoder.decode("", "");
            }
            else if (position == 1)
            {
                return StringDecoder.decode("", "");
            }
            return StringDecoder.decode("", "");
        }

        @Override
        public void bindView(View view, int position, int itemType, Object data)
        {
            ArrayList<BizPaperCustomBean> currentData = (ArrayList<BizPaperCustomBean>) data;
            bindPage(view, position, itemType, currentData);
        }

        @Override
        public View createView(ViewGroup container, int position, int itemType)
        {
            // Builds a vertical list whose adapter is seeded with the list at this position;
            // bindView later refreshes that adapter through setPapers.
            RecyclerView recyclerView = new RecyclerView(container.getContext());
            recyclerView.setLayoutManager(new LinearLayoutManager(container.getContext()));
            PaperListAdapter adapter = new PaperListAdapter((ArrayList<BizPaperCustomBean>) this.getItemAt(position), this.listener);
            recyclerView.setAdapter(adapter);
            return recyclerView;
        }

        @Override
        public int getViewType(int position)
        {
            // Every page reports view type 0, since all pages are built the same way as a
            // RecyclerView.
            return 0;
        }
    }

}
