/*
 * Shows the user's saved notes in three swipeable tabs: question notes with a level filter, word
 * notes and grammar notes. NoteTabsAdapter inflates one page per tab. The first time a page
 * becomes primary, it calls one of the static load methods with that page as the root. Each loader
 * does its note and database work on the io scheduler. Then, on the main thread, it hides the
 * page's loading view and either fills the page's RecyclerView with the matching adapter or shows
 * the empty-text stub. Row clicks read the bean stored as the row view's tag and open a detail or
 * practice screen. The question tab's filter button reloads through the same loader with the
 * chosen level.
 */
package com.elsatro.jlpt.modules.exam;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.base.BaseQuestionActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.dict.modules.WordDetailActivity;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.model.biz.QuestionBeanBase;
import com.elsatro.jlpt.model.biz.grammar.GrammarNoteBean;
import com.elsatro.jlpt.model.biz.word.WordNoteBean;
import com.elsatro.jlpt.modules.grammar.GrammarDetail;
import com.elsatro.jlpt.utils.DictStringUtils;
import com.elsatro.jlpt.widget.FixedViewPager;
import com.elsatro.notable.model.NotableBean;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionSheet;
import androidx.core.content.ContextCompat;
import unnamed.ErrorConsumer;
import unnamed.HeaderFooterAdapter;
import unnamed.JlptLevels;
import unnamed.NoteManager;
import androidx.viewpager.widget.PagerAdapter;
import unnamed.PathProvider;
import unnamed.ScreenMetrics;
import unnamed.StringDecoder;
import unnamed.TagBinder;
import unnamed.ToastManager;
import unnamed.WordDatabase;

/**
 * Only the back button uses the click listener. The page-change callbacks stay empty because each
 * page loads itself from NoteTabsAdapter.setPrimaryItem.
 */
public class MyNote extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Assigned in initViews, so it is null until onCreate has run.
     */
    public FixedViewPager pager;

    // region Static Methods
    public static void loadGrammarNotesInto(BaseActivity activity, View root) {
        // Forwards its arguments unchanged; NoteTabsAdapter calls this for the third tab.
        MyNote.loadGrammarNotes(activity, root);
    }

    public static void loadSearchResultsInto(BaseActivity activity, String question, View root) {
        // Forwards unchanged; used by the first tab and by FilterSelectionListener when the level
        // changes.
        MyNote.loadSearchResults(activity, question, root);
    }

    public static void loadWordNotesInto(BaseActivity activity, View root) {
        // Forwards unchanged; NoteTabsAdapter calls this for the second tab.
        MyNote.loadWordNotes(activity, root);
    }

    /**
     * Builds GrammarNoteBean rows from the notes NoteManager returns for argument 1 and passes the
     * list to DatabaseUtils.fillGrammarNotes, all on the io thread. It then binds the result on
     * the main thread. The subscription is handed to activity.addDisposable.
     */
    public static void loadGrammarNotes(final BaseActivity activity, final View root) {
        // The decoded string emitted here is ignored by map; it only starts the chain so the note
        // work runs on the io scheduler chosen below.
        activity.addDisposable(Flowable.just(StringDecoder.decode("", "")).map(new Function() {
            @Override
            public ArrayList<GrammarNoteBean> apply(Object value) {
                ArrayList noteBeans = new ArrayList();
                List notes = NoteManager.getInstance().getNotes(1);

                // Each NotableBean's content, id, category and status are copied into a new
                // GrammarNoteBean. An empty note list gives an empty result, which the subscriber
                // turns into the empty text.
                for(int i = 0; i < notes.size(); ++i) {
                    noteBeans.add(new GrammarNoteBean(((NotableBean)notes.get(i)).getNoteContent(), ((NotableBean)notes.get(i)).getNoteId(), ((NotableBean)notes.get(i)).getCategory(), ((NotableBean)notes.get(i)).getStatus()));
                }
                // Runs after every bean exists; GrammarNoteHolder.bind later reads getGrammar and
                // getLevel from these same objects.
                DatabaseUtils.getInstance().fillGrammarNotes(noteBeans);
                return noteBeans;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<GrammarNoteBean>>() {
            public void accept(ArrayList beans) {
                // The page may have been destroyed or the activity closed while the query ran, so
                // a detached root is left untouched.
                if(root.isAttachedToWindow()) {
                    // The loading view is hidden whether or not there are results.
                    root.findViewById(R.id.v_loading).setVisibility(8);
                    if(beans != null && beans.size() > 0) {
                        final RecyclerView list = (RecyclerView)root.findViewById(R.id.recycler);
                        list.setLayoutManager(new LinearLayoutManager(root.getContext()));
                        // Converted once and reused as the bottom gap under every row.
                        final int dp1 = ScreenMetrics.getInstance().dpToPx(1.0F);
                        list.addItemDecoration(new RecyclerView.ItemDecoration() {
                            @Override
                            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                                super.getItemOffsets(outRect, view, parent, state);
                                outRect.bottom = dp1;
                            }
                        });
                        list.setAdapter(new MyNote.GrammarNoteAdapter(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Rows carry their bean as the view tag, set in
                                // GrammarNoteHolder.bind. The note id must parse as an int, or
                                // parseInt throws NumberFormatException.
                                if(view.getTag() instanceof GrammarNoteBean) {
                                    NotableBean bean = (GrammarNoteBean)view.getTag();
                                    GrammarDetail.startWithId(activity, Integer.parseInt(bean.getNoteId()));
                                }

                            }
                        }, beans));
                    } else {
                        // Reached for a null or empty list.
                        MyNote.showEmptyText(root, activity.getString(2131822069));
                    }

                }
            }
        }, new ErrorConsumer() {
            @Override
            public void accept(Throwable error) {
                // Base error handling runs first. The toast appends the error message to a fixed
                // string and is skipped once the page is detached.
                super.accept(error);
                if(root.isAttachedToWindow()) {
                    ToastManager.getInstance().show(activity.getString(2131822070) + error.getMessage());
                }

            }
        }));
    }

    /**
     * Loads question notes for one level; the empty string is what the first tab and the index-0
     * filter choice pass. The loading view is shown first because this also runs again on an
     * already filled page when the filter changes.
     */
    public static void loadSearchResults(final BaseActivity activity, String question, final View root) {
        root.findViewById(R.id.v_loading).setVisibility(android.view.View.VISIBLE);
        activity.addDisposable(Flowable.just(question).map(new Function<String, ArrayList<QuestionBean>>() {
            @Override
            public ArrayList<QuestionBean> apply(String level) {
                return DatabaseUtils.getInstance().getQuestionNotes(level);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new QuestionsConsumer(root, activity), new ErrorConsumer() {
            @Override
            public void accept(Throwable error) {
                super.accept(error);
                if(root.isAttachedToWindow()) {
                    ToastManager.getInstance().show(activity.getString(2131822066) + error.getMessage());
                }

            }
        }));
    }

    /**
     * Same flow as loadGrammarNotes, but it fetches notes for argument 2 and builds WordNoteBeans.
     * Those go through WordDatabase.applyAccents before binding, and a row click opens the word
     * detail screen by note id.
     */
    public static void loadWordNotes(final BaseActivity activity, final View root) {
        // The emitted string is ignored by map and only starts the chain on the io scheduler.
        activity.addDisposable(Flowable.just(StringDecoder.decode("", "")).map(new Function() {
            @Override
            public Object apply(Object object) {
                ArrayList noteBeans = new ArrayList();
                List notes = NoteManager.getInstance().getNotes(2);

                for(int i = 0; i < notes.size(); ++i) {
                    noteBeans.add(new WordNoteBean(((NotableBean)notes.get(i)).getNoteContent(), ((NotableBean)notes.get(i)).getNoteId(), ((NotableBean)notes.get(i)).getCategory(), ((NotableBean)notes.get(i)).getStatus()));
                }

                // Called on the io thread with the complete list; WordNoteHolder.bind later hands
                // each of these beans to DictStringUtils.bindAccentWord.
                WordDatabase.getInstance().applyAccents(noteBeans);
                return noteBeans;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<WordNoteBean>>() {
            public void accept(ArrayList beans) {
                if(root.isAttachedToWindow()) {
                    root.findViewById(R.id.v_loading).setVisibility(8);
                    if(beans != null && beans.size() > 0) {
                        final RecyclerView list = (RecyclerView)root.findViewById(R.id.recycler);
                        list.setLayoutManager(new LinearLayoutManager(root.getContext()));
                        final int dp1 = ScreenMetrics.getInstance().dpToPx(1.0F);
                        list.addItemDecoration(new RecyclerView.ItemDecoration() {
                            @Override
                            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                                super.getItemOffsets(outRect, view, parent, state);
                                outRect.bottom = dp1;
                            }
                        });
                        list.setAdapter(new MyNote.WordNoteAdapter(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(v.getTag() instanceof WordNoteBean) {
                                    NotableBean bean = (WordNoteBean)v.getTag();
                                    // Only the note id identifies the word; the other two
                                    // arguments are fixed as null and zero.
                                    WordDetailActivity.launchWithId(activity, bean.getNoteId(), null, 0L);
                                }

                            }
                        }, beans));
                    } else {
                        MyNote.showEmptyText(root, activity.getString(2131822067));
                    }

                }
            }
        }, new ErrorConsumer() {
            @Override
            public void accept(Throwable error) {
                super.accept(error);
                if(root.isAttachedToWindow()) {
                    ToastManager.getInstance().show(activity.getString(2131822068) + error.getMessage());
                }

            }
        }));
    }

    public static void show(Activity activity) {
        activity.startActivity(new Intent(activity, MyNote.class));
    }

    /**
     * The first call inflates the vs_empty ViewStub. Inflating removes the stub from the
     * hierarchy, so later calls on the same root no longer find it and look up tv_empty from
     * rootView instead.
     */
    public static void showEmptyText(View rootView, String hint) {
        View stub = rootView.findViewById(R.id.vs_empty);
        View inflated = stub != null ? ((ViewStub)stub).inflate() : rootView;
        ((TextView)inflated.findViewById(R.id.tv_empty)).setText(hint);
    }
    // endregion

    private void initViews() {
        findViewById(R.id.img_left).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_title)).setText(2131822075);
        pager = (FixedViewPager)findViewById(R.id.viewPager);
        pager.addOnPageChangeListener(this);
        ((TabLayout)findViewById(R.id.tabLayout)).setupWithViewPager(pager);
        // TabLayout is linked first and takes its tab titles from NoteTabsAdapter.getPageTitle
        // once this adapter is set.
        pager.setAdapter(new NoteTabsAdapter());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageScrollStateChanged(int state) {}

    /**
     * Nothing is done on page change, because loading is handled per page in
     * NoteTabsAdapter.setPrimaryItem.
     */
    @Override
    public void onPageSelected(int position) {}

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.img_left) {
            onBackPressed();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_list);
        // initViews looks up views from activity_note_list, so it must follow setContentView.
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The filter ActionSheet is a shared instance created with this activity as context. It is
        // released here only if it is still showing when the screen is destroyed.
        if(ActionSheet.getInstance().isShowing()) {
            ActionSheet.getInstance().release();
        }

    }

    /**
     * Grammar note adapter with a single row layout. A null list becomes an empty one; otherwise
     * the caller's list is kept by reference, not copied.
     */
    public static class GrammarNoteAdapter extends RecyclerView.Adapter {
        public View.OnClickListener clickListener;
        public List<GrammarNoteBean> items;

        public GrammarNoteAdapter(View.OnClickListener listener, List<GrammarNoteBean> items) {
            this.items = new ArrayList();
            this.clickListener = listener;
            if(items != null) {
                this.items = items;
            }

        }

        public void bindItem(MyNote.GrammarNoteAdapter.GrammarNoteHolder holder, int position) {
            holder.bind((GrammarNoteBean)this.items.get(position));
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public MyNote.GrammarNoteAdapter.GrammarNoteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyNote.GrammarNoteAdapter.GrammarNoteHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_notable_list_item, parent, false), this.clickListener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            this.bindItem((MyNote.GrammarNoteAdapter.GrammarNoteHolder)holder, position);
        }

        public static class GrammarNoteHolder extends RecyclerView.ViewHolder {
            public TextView grammarView;
            public TextView levelView;
            public TextView contentView;

            public GrammarNoteHolder(View itemView, View.OnClickListener listener) {
                super(itemView);
                this.grammarView = (TextView)itemView.findViewById(R.id.tv_word);
                this.levelView = (TextView)itemView.findViewById(R.id.tv_item_level);
                this.contentView = (TextView)itemView.findViewById(R.id.tv_item_content);
                itemView.setOnClickListener(listener);
            }

            /**
             * A count of zero or less hides the badge. Otherwise the badge shows the count through
             * JlptLevels.getLevelFormat, and the background and text colour ids are found by
             * subtracting the count from fixed ids, so counts 1 and 2 pick ids one apart.
             */
            public final void setCountBadge(int count, TextView level) {
                if(count <= 0) {
                    level.setVisibility(8);
                } else {
                    level.setVisibility(0);
                    level.setText(String.format(JlptLevels.getLevelFormat(), new Object[]{Integer.valueOf(count)}));
                    level.setBackgroundResource(2131231254 - count);
                    level.setTextColor(ContextCompat.getColor(level.getContext(), 2131100001 - count));
                }

            }

            public void bind(GrammarNoteBean bean) {
                // The tag is what the adapter's click listener reads to find the note.
                this.itemView.setTag(bean);
                this.grammarView.setText(bean.getGrammar());
                String content = bean.getNoteContent();
                // Notes are cut to their first 70 chars: a 100-char note shows 70, and a note of
                // exactly 70 shows whole.
                if(content.length() > 70) {
                    this.contentView.setText(content.substring(0, 70));
                } else {
                    this.contentView.setText(content);
                }

                this.setCountBadge(bean.getLevel(), this.levelView);
            }
        }
    }

    /**
     * Three fixed pages, each a fresh layout_note_page_item view. A page holds no data until
     * setPrimaryItem starts its loader.
     */
    public static class NoteTabsAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch(position) {
                case 0:
                    return App.getInstance2().getString(2131822071);
                case 1:
                    return App.getInstance2().getString(2131822072);
                case 2:
                    return App.getInstance2().getString(2131822073);
                default:
                    // With getCount fixed at 3 this case is not reached by the pager; an empty
                    // title is returned.
                    return "";
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated unattached and added by hand, because destroyItem removes this same view.
            // The view itself is the page key compared in isViewFromObject.
            View pageView = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_note_page_item, container, false);
            container.addView(pageView);
            return pageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            if(object instanceof View) {
                View pageView = (View)object;
                // ViewPager calls setPrimaryItem repeatedly for the current page, so the tag works
                // as a loaded-once flag. It is set before loading so later calls skip the page,
                // and a page destroyed and re-created comes back untagged and loads again.
                if(pageView.getContext() instanceof BaseActivity && pageView.getTag() == null) {
                    pageView.setTag(1);
                    switch(position) {
                        case 0:
                            // Position 0 lists question notes for all levels via the empty level
                            // string, 1 lists word notes and 2 lists grammar notes.
                            MyNote.loadSearchResultsInto((BaseActivity)pageView.getContext(), "", pageView);
                            break;
                        case 1:
                            MyNote.loadWordNotesInto((BaseActivity)pageView.getContext(), pageView);
                            break;
                        case 2:
                            MyNote.loadGrammarNotesInto((BaseActivity)pageView.getContext(), pageView);
                    }
                }
            }

        }
    }

    /**
     * Unlike the other two adapters, this one copies the given list into its own, so updateItems
     * can clear and refill it without touching the caller's list.
     */
    public static class QuestionNoteAdapter extends HeaderFooterAdapter {
        public ArrayList<QuestionBean> items;
        public View.OnClickListener clickListener;

        public QuestionNoteAdapter(ArrayList<QuestionBean> items, View.OnClickListener listener) {
            this.items = new ArrayList();
            this.clickListener = listener;
            if(items != null) {
                this.items.addAll(items);
            }

        }

        @Override
        public int getDataCount() {
            return this.items.size();
        }

        @Override
        public int getDataItemViewType(int position) {
            // Every data row uses the same view type, 0.
            return 0;
        }

        @Override
        public void bindDataItem(RecyclerView.ViewHolder holder, int position) {
            // The instanceof check skips any holder that is not a question row.
            if(holder instanceof QuestionNoteAdapter.QuestionNoteHolder) {
                // Fills the type (upper-cased), the year, the big type, and a number built by
                // PathProvider from the big question number and the question number.
                QuestionBeanBase bean = (QuestionBean)this.items.get(position);
                ((QuestionNoteAdapter.QuestionNoteHolder)holder).getTypeView().setText(bean.getnType().toUpperCase());
                ((QuestionNoteAdapter.QuestionNoteHolder)holder).getYearView().setText(bean.getDisplayYear());
                ((QuestionNoteAdapter.QuestionNoteHolder)holder).getBigTypeView().setText(bean.getBigType());
                ((QuestionNoteAdapter.QuestionNoteHolder)holder).getNumberView().setText(PathProvider.formatQuestionNumber(bean.getBigQuestionNo(), bean.getQuestionNo()));
                String content = bean.getOption();
                // Same 70-char cut as the note rows: longer options show only their first 70
                // chars.
                if(content.length() > 70) {
                    ((QuestionNoteAdapter.QuestionNoteHolder)holder).getOptionView().setText(content.substring(0, 70));
                } else {
                    ((QuestionNoteAdapter.QuestionNoteHolder)holder).getOptionView().setText(content);
                }

                // Tagged so the click listener built in QuestionsConsumer can read the question.
                holder.itemView.setTag(bean);
            }

        }

        @Override
        public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            return new QuestionNoteAdapter.QuestionNoteHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_note_list_item, parent, false), this.clickListener);
        }

        /**
         * Null is ignored and nothing is redrawn. If the adapter's own list is passed back,
         * clear-then-addAll is skipped, since clearing first would empty that very list before
         * copying; the view is just redrawn.
         */
        public void updateItems(ArrayList<QuestionBean> questions) {
            if(questions != null) {
                if(questions != this.items) {
                    this.items.clear();
                    this.items.addAll(questions);
                }

                this.notifyDataSetChanged();
            }

        }

        public static class QuestionNoteHolder extends RecyclerView.ViewHolder {
            public TextView typeView;
            public TextView bigTypeView;
            public TextView numberView;
            public TextView yearView;
            public TextView optionView;
            public TextView extraView;

            public QuestionNoteHolder(View itemView, View.OnClickListener listener) {
                super(itemView);
                this.typeView = (TextView)itemView.findViewById(R.id.tv_note_type);
                this.bigTypeView = (TextView)itemView.findViewById(R.id.tv_note_big_type);
                this.numberView = (TextView)itemView.findViewById(R.id.tv_note_question);
                this.yearView = (TextView)itemView.findViewById(R.id.tv_note_year);
                this.optionView = (TextView)itemView.findViewById(R.id.tv_note);
                this.extraView = (TextView)itemView.findViewById(R.id.tv_note_full);
                itemView.setOnClickListener(listener);
            }

            TextView getBigTypeView() {
                return this.bigTypeView;
            }

            TextView getOptionView() {
                return this.optionView;
            }

            TextView getNumberView() {
                return this.numberView;
            }

            TextView getTypeView() {
                return this.typeView;
            }

            TextView getYearView() {
                return this.yearView;
            }
        }
    }

    /**
     * Main-thread subscriber for loadSearchResults. The first non-empty result on a root creates
     * the adapter and sets up the level filter button; later results only replace the adapter's
     * items.
     */
    public static class QuestionsConsumer implements Consumer {
        public final View rootView;
        public final BaseActivity activity;

        public QuestionsConsumer(View view, BaseActivity activity) {
            this.rootView = view;
            this.activity = activity;
        }

        public void showQuestions(ArrayList<QuestionBean> questions) {
            // A detached root means the page or activity went away during the query, so nothing is
            // touched.
            if(this.rootView.isAttachedToWindow()) {
                this.rootView.findViewById(R.id.v_loading).setVisibility(8);
                final RecyclerView list = (RecyclerView)this.rootView.findViewById(R.id.recycler);
                if(questions != null && questions.size() > 0) {
                    list.setVisibility(android.view.View.VISIBLE);
                    // A null adapter marks the first fill of this page, the only time the filter
                    // button is configured.
                    if(list.getAdapter() == null) {
                        list.setLayoutManager(new LinearLayoutManager(this.rootView.getContext()));
                        final TextView filterButton = (TextView)this.rootView.findViewById(R.id.tv_selection);
                        filterButton.setVisibility(android.view.View.VISIBLE);
                        list.setAdapter(new MyNote.QuestionNoteAdapter(questions, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(view.getTag() instanceof QuestionBean) {
                                    QuestionBean bean = (QuestionBean)view.getTag();
                                    // The filter button's tag holds the selected level index and
                                    // is set to 0 below, before any row can be clicked. With a
                                    // non-zero index the question's big type is passed too;
                                    // otherwise null is passed.
                                    if(((Integer)filterButton.getTag()).intValue() != 0) {
                                        BaseQuestionActivity.startSimulateWithSessionAlt(activity, bean.getnType(), bean.getBigType(), bean.getId());
                                    } else {
                                        BaseQuestionActivity.startSimulateWithSessionAlt(activity, bean.getnType(), (String)null, bean.getId());
                                    }
                                }

                            }
                        }));
                        filterButton.setVisibility(android.view.View.VISIBLE);
                        filterButton.setOnClickListener(new MyNote.QuestionsConsumer.QuestionFilterClickListener(this, filterButton));
                        filterButton.setText(2131822074);
                        filterButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
                        // Index 0 means no level filter; FilterSelectionListener overwrites this
                        // tag on each new choice.
                        filterButton.setTag(Integer.valueOf(0));
                    } else {
                        ((MyNote.QuestionNoteAdapter)list.getAdapter()).updateItems(questions);
                    }
                } else {
                    // An empty result, such as after picking a level with no notes, hides the list
                    // and shows the empty text. The filter button is not hidden, so another level
                    // can still be picked.
                    list.setVisibility(android.view.View.GONE);
                    MyNote.showEmptyText(this.rootView, this.activity.getString(2131822065));
                }

            }
        }

        @Override
        public void accept(Object questions) {
            // The emitted value is the ArrayList returned by DatabaseUtils.getQuestionNotes in
            // loadSearchResults.
            this.showQuestions((ArrayList)questions);
        }

        public static class QuestionFilterClickListener implements View.OnClickListener {
            public final MyNote.QuestionsConsumer questionsConsumer;
            public final TextView filterButton;

            public QuestionFilterClickListener(MyNote.QuestionsConsumer consumer, TextView filterButton) {
                this.questionsConsumer = consumer;
                this.filterButton = filterButton;
            }

            @Override
            public void onClick(View view) {
                // The arrow flips up on every click; FilterSelectionListener.onDismiss turns it
                // back down.
                this.filterButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
                // A click while the sheet is already showing dismisses it instead of opening a
                // second one.
                if(ActionSheet.getInstance().isShowing()) {
                    ActionSheet.getInstance().dismiss();
                } else {
                    // The sheet lists JlptLevels.getLevels(), and the chosen index is later mapped
                    // back into that same array.
                    ActionSheet.getInstance().create(this.questionsConsumer.activity, true, JlptLevels.getLevels()).setListener(new MyNote.QuestionsConsumer.QuestionFilterClickListener.FilterSelectionListener(this, view)).setStyle(514).show(view, 80, 8388613);
                }

            }

            public static class FilterSelectionListener implements ActionSheet.ActionSheetListener {
                public final MyNote.QuestionsConsumer.QuestionFilterClickListener filterListener;
                public final View clickedView;

                public FilterSelectionListener(MyNote.QuestionsConsumer.QuestionFilterClickListener listener, View v) {
                    this.filterListener = listener;
                    this.clickedView = v;
                }

                @Override
                public void onItemSelected(int which) {
                    // The clicked view is the filter button, so its tag is the current index.
                    // Picking the same index does nothing and leaves the sheet open.
                    if(which != ((Integer)this.clickedView.getTag()).intValue()) {
                        // Index 0 reloads with the empty level string rather than levels[0]. Any
                        // other index reloads with that entry; for example, picking 2 loads
                        // levels[2] and the tag becomes 2.
                        if(which == 0) {
                            MyNote.loadSearchResultsInto(this.filterListener.questionsConsumer.activity, "", this.filterListener.questionsConsumer.rootView);
                        } else {
                            MyNote.loadSearchResultsInto(this.filterListener.questionsConsumer.activity, JlptLevels.getLevels()[which], this.filterListener.questionsConsumer.rootView);
                        }

                        // The label is levels[which] for every choice, index 0 included.
                        this.filterListener.filterButton.setText(JlptLevels.getLevels()[which]);
                        this.clickedView.setTag(Integer.valueOf(which));
                        ActionSheet.getInstance().close();
                    }
                }

                @Override
                public void onDismiss() {
                    this.filterListener.filterButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
                }
            }
        }
    }

    /**
     * Word note adapter that mirrors GrammarNoteAdapter, using the same row layout and keeping the
     * caller's list by reference. Rows show the word with its reading, a tag and the note text.
     */
    public static class WordNoteAdapter extends RecyclerView.Adapter {
        public List<WordNoteBean> items;
        public View.OnClickListener clickListener;

        public WordNoteAdapter(View.OnClickListener listener, List<WordNoteBean> items) {
            this.items = new ArrayList();
            this.clickListener = listener;
            if(items != null) {
                this.items = items;
            }

        }

        public void bindItem(MyNote.WordNoteAdapter.WordNoteHolder holder, int position) {
            holder.bind((WordNoteBean)this.items.get(position));
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public MyNote.WordNoteAdapter.WordNoteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyNote.WordNoteAdapter.WordNoteHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_notable_list_item, parent, false), this.clickListener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            this.bindItem((MyNote.WordNoteAdapter.WordNoteHolder)holder, position);
        }

        public static class WordNoteHolder extends RecyclerView.ViewHolder {
            public TextView wordView;
            public TextView readingView;
            public TextView tagView;
            public TextView contentView;

            public WordNoteHolder(View itemView, View.OnClickListener listener) {
                super(itemView);
                this.wordView = (TextView)itemView.findViewById(R.id.tv_word);
                this.readingView = (TextView)itemView.findViewById(R.id.tv_word_pron);
                this.tagView = (TextView)itemView.findViewById(R.id.tv_item_level);
                this.contentView = (TextView)itemView.findViewById(R.id.tv_item_content);
                itemView.setOnClickListener(listener);
            }

            public void bind(WordNoteBean bean) {
                this.itemView.setTag(bean);
                // Both the word and the reading views are filled from the bean by DictStringUtils.
                DictStringUtils.bindAccentWord(this.wordView, this.readingView, bean);
                String content = bean.getNoteContent();
                // Notes longer than 70 chars show only their first 70.
                if(content.length() > 70) {
                    this.contentView.setText(content.substring(0, 70));
                } else {
                    this.contentView.setText(content);
                }

                // The tag view's content comes from TagBinder and the bean's tag.
                TagBinder.bind(bean.getTag(), this.tagView);
            }
        }
    }
}
