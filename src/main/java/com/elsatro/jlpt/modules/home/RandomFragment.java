/*
 * Drives a practice screen that lets the user start random or filtered question sessions for the
 * category currently stored in PreferenceStore. setupViews inflates and wires the controls,
 * bindSectionRows fills a column of section rows for that category, and loadStats then queries
 * DatabaseUtils on an io thread and appends statistics text to those rows on the main thread, so
 * rows must be bound before their stats arrive. Filter choices live in PreferenceStore rather than
 * in fields, so click handlers, background queries and later sessions all re-read the same values.
 * When master-only mode is on, or the hosting intent requests a default exam, a RecyclerView of
 * question groups fed by PracticeViewModel replaces the row list.
 */
package com.elsatro.jlpt.modules.home;

import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseQuestionActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.data.local.QuestionDao;
import com.elsatro.jlpt.model.biz.JlptBean;
import com.elsatro.jlpt.modules.exam.list.ListActivity;
import com.elsatro.jlpt.modules.exam.list.SpecializationListActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import unnamed.AccuracyMode;
import unnamed.ActionSheet;
import unnamed.AnalyticsUtils;
import unnamed.AppFileUtils;
import unnamed.BaseDialogFragment;
import unnamed.BoundKind;
import unnamed.DecimalFormatter;
import unnamed.ErrorConsumer;
import unnamed.JlptLevels;
import unnamed.Logger2;
import unnamed.MasterLevel;
import unnamed.Popup;
import unnamed.PracticeViewModel;
import unnamed.PreferenceStore;
import unnamed.RandomFragmentBinding;
import unnamed.RangeMode;
import unnamed.ScreenMetrics;
import unnamed.StringDecoder;
import unnamed.TextStyler;
import unnamed.TipOverlay;
import unnamed.TipOverlay2;
import androidx.lifecycle.Observer;
import unnamed.ToastManager;

/**
 * Acts as the click and check listener for most of its own views, so onClick and onCheckedChanged
 * dispatch on view id; pickers and the start button use their own anonymous listeners instead.
 */
public class RandomFragment extends BaseDialogFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Preference key for the index of the chosen question count; getSelectedCountIndex and
     * setSelectedCountIndex use it, and the index selects an entry of countOptions.
     */
    public static final String countIndexKey = StringDecoder.decode("", "");
    /**
     * Preference key for master-only mode, read and written only through isMasterOnlyEnabled and
     * setMasterOnly.
     */
    public static final String masterOnlyKey = StringDecoder.decode("", "");
    /**
     * Preference keys for the picker choices; each stores an enum constant name, which is turned
     * back into an ordinal with valueOf when the picker's tag is set up.
     */
    public static final String masteryFilterKey = StringDecoder.decode("", "");
    public static final String accuracyTypeKey = StringDecoder.decode("", "");
    public static final String rangeTypeKey = StringDecoder.decode("", "");
    public static final String lowerPercentKey = StringDecoder.decode("", "");
    public static final String upperPercentKey = StringDecoder.decode("", "");
    /**
     * Key prefixes; the current category preference is appended to each, so every category keeps
     * its own saved ids and its own pair of check box flags.
     */
    public static final String questionIdsKeyPrefix = StringDecoder.decode("", "");
    public static final String firstFlagKeyPrefix = StringDecoder.decode("", "");
    public static final String secondFlagKeyPrefix = StringDecoder.decode("", "");

    /**
     * Indexed by the stored count index and by picker positions from countLabels, so its entries
     * must line up with countLabels position for position.
     */
    public static final int[] countOptions = {};
    /**
     * Titles shown in the count picker; the chosen position is stored as the count index and also
     * used to index countOptions.
     */
    public static final String[] countLabels = {StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", "")};

    /**
     * Shows the chosen count; its tag holds the current count index so a repeated pick of the same
     * entry can be ignored.
     */
    public TextView countButton;
    /**
     * Category name copied from PreferenceStore; setUserVisibleHint compares against it to decide
     * whether the rows need rebinding, and every query passes it.
     */
    public String category;

    public View rootView;
    public CheckBox firstCheckBox, secondCheckBox;
    public RecyclerView recyclerView;
    public View scrollView;
    /**
     * Created lazily on the first question group emission and reused afterwards, so later
     * emissions only swap its items.
     */
    public ListActivity.QuestionAdapter adapter;

    public PracticeViewModel viewModel;

    /**
     * Time of the last onPause in milliseconds; 0 means no pending pause, and onResume resets it
     * to 0 after it acts.
     */
    public long pausedAt = 0;

    /**
     * The view model is obtained and wired before inflation because setupQuestionSection binds it
     * to the filter layout and observes its LiveData.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(this).get(PracticeViewModel.class);
        viewModel.observeFields(this);

        rootView = inflater.inflate(R.layout.layout_home_random, container, false);
        // The boolean intent extra decides whether the screen opens straight into the question
        // group list with the filter hidden; it defaults to false when absent.
        boolean hasDefaultExam = getActivity().getIntent().getBooleanExtra(StringDecoder.decode("", ""), false);
        setupViews(rootView, hasDefaultExam);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Recorded so onResume can tell how long the screen was away.
        pausedAt = System.currentTimeMillis();
    }

    /**
     * Stats are reloaded only after an absence of more than 30 seconds: pausing at t and resuming
     * at t + 31000 ms reloads, resuming at t + 20000 ms does not and keeps pausedAt set, so a
     * later resume is still measured from the first pause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (pausedAt > 0 && System.currentTimeMillis() - pausedAt > 30000) {
            loadStats();
            pausedAt = 0;
        }
    }

    /**
     * Used by a pager to signal visibility; rootView is null before onCreateView, so the check
     * skips work until the views exist.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && rootView != null) {
            String newCategory = PreferenceStore.getInstance().getString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            // Only a changed category triggers work: the check boxes re-read their per-category
            // flags and the rows are rebound, which in turn reloads stats.
            if (!newCategory.equals(category)) {
                category = newCategory;
                firstCheckBox.setChecked(isFirstFlagSet());
                secondCheckBox.setChecked(isSecondFlagSet());
                bindSectionRows(rootView);
            }
        }
    }

    /**
     * Wires the header, count picker, check boxes and section rows; setupQuestionSection runs
     * first so the filter area and list observer exist before bindSectionRows calls loadStats.
     */
    public final void setupViews(View view, boolean hasDefaultExam) {
        scrollView = view.findViewById(com.yalantis.ucrop.R.id.scrollView);
        recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        setupQuestionSection(view, hasDefaultExam);

        view.findViewById(R.id.img_left).setOnClickListener(this);
        view.findViewById(R.id.tv_random_doubt).setOnClickListener(this);

        TextView selectButton = view.findViewById(R.id.tv_pdf);
        selectButton.setText(2131822700);
        // 5 dp converted to pixels for equal padding on all four sides of the select button.
        int padding5dp = ScreenMetrics.getInstance().dpToPx(5.0f);
        selectButton.setPadding(padding5dp, padding5dp, padding5dp, padding5dp);
        selectButton.setOnClickListener(this);

        countButton = view.findViewById(R.id.tv_right);
        countButton.setOnClickListener(this);
        // The stored index picks both the count shown in the text and the tag used later by the
        // picker to skip unchanged selections.
        int countIndex = getSelectedCountIndex();
        countButton.setText(String.format(getString(2131822704), countOptions[countIndex]));
        // TextStyler is given the button and the numbers 8, 14, 1 and 2 exactly as at the count
        // picker, so the text looks the same after a change.
        TextStyler.applyStyle(countButton, 8, 14, 1, 2);
        countButton.setTag(countIndex);
        countButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);

        firstCheckBox = view.findViewById(R.id.cb_is_filter_answered);
        secondCheckBox = view.findViewById(R.id.cb_is_filter_answer_right);

        // The second box is only meaningful while the first is checked, so it is made INVISIBLE
        // rather than GONE, keeping its layout space.
        firstCheckBox.setChecked(isFirstFlagSet());
        if (firstCheckBox.isChecked()) {
            secondCheckBox.setVisibility(View.VISIBLE);
        } else {
            secondCheckBox.setVisibility(View.INVISIBLE);
        }
        // Listeners are attached after the initial setChecked calls so restoring saved state does
        // not log analytics events or write preferences back.
        firstCheckBox.setOnCheckedChangeListener(this);
        secondCheckBox.setChecked(isSecondFlagSet());
        secondCheckBox.setOnCheckedChangeListener(this);

        TextView list = view.findViewById(R.id.tv_title);
        list.setText(2131822707);

        // The category is read before bindSectionRows because the row titles, hidden rows and
        // stats queries all depend on it.
        category = PreferenceStore.getInstance().getString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        bindSectionRows(view);
    }

    /**
     * Binds the data-bound filter layout to the view model and this fragment, installs the
     * question group list observer, and sets up five pickers that persist their choice and push
     * its title into the view model.
     */
    public final void setupQuestionSection(View rootView, boolean hasDefaultExam) {
        RandomFragmentBinding binding = RandomFragmentBinding.bind(rootView.findViewById(R.id.filter_component));
        binding.setViewModel(viewModel);
        binding.setHandler(this);

        // Starting is delegated to the view model, which receives the host activity.
        binding.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.onStartClicked(getBaseActivity());
            }
        });
        // Observed with the view lifecycle so the observer stops when the view is destroyed and is
        // not added twice across view recreations.
        viewModel.getQuestionGroups().observe(getViewLifecycleOwner(), new Observer<ArrayList<JlptBean>>() {
            @Override
            public void onChanged(ArrayList<JlptBean> dataList) {
                if (adapter == null) {
                    adapter = new ListActivity.QuestionAdapter(dataList, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap only acts when checkVipOrShowPay returns true and the tapped
                            // view carries a JlptBean as its tag.
                            if (checkVipOrShowPay() && v.getTag() != null && v.getTag() instanceof JlptBean) {
                                JlptBean jlptBean = (JlptBean) v.getTag();
                                // Beans whose isType is true are ignored here; for the others the
                                // id list is shuffled in place and the first min(count, size) ids
                                // are copied, e.g. 50 ids with a count of 20 gives 20 random ids,
                                // and 12 ids gives all 12.
                                if (!jlptBean.isType()) {
                                    Collections.shuffle(jlptBean.getIds());
                                    BaseQuestionActivity.startSimulateWithListFlag(getBaseActivity(), new ArrayList<>(jlptBean.getIds().subList(0, Math.min(countOptions[getSelectedCountIndex()], jlptBean.getIds().size()))), true);
                                }
                            }
                        }
                    });
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.setItems(dataList);
                }
            }
        });
        // Seeds the view model with the current VIP state and with master-only mode, which is
        // forced on when a default exam is requested.
        viewModel.getVip().setValue(App.isVipUser());
        viewModel.getMasterOnly().setValue(isMasterOnlyEnabled() || hasDefaultExam);

        // With a default exam the switch gets no listener, so master-only mode stays as seeded and
        // the list always shows.
        if (!hasDefaultExam) {
            binding.masterOnlySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Turning on requires checkVipOrShowPay; if it fails the switch is reset to
                    // unchecked, which fires this listener again with false and stores false.
                    if (isChecked) {
                        if (checkVipOrShowPay()) {
                            setMasterOnly(true);
                            viewModel.getMasterOnly().setValue(Boolean.TRUE);
                        } else {
                            buttonView.setChecked(false);
                        }
                    } else {
                        setMasterOnly(false);
                    }
                    // Re-read after every change because updateListVisibility takes the mode from
                    // preferences, not from the switch.
                    updateListVisibility(hasDefaultExam);
                }
            });
        }
        // Sets the initial list or row visibility before the user touches anything.
        updateListVisibility(hasDefaultExam);

        // Mastery filter
        binding.masteryFilterView.setTag(MasterLevel.valueOf(getMasteryFilter()).ordinal());
        // The tag set just above holds the ordinal of the stored MasterLevel; valueOf throws
        // IllegalArgumentException if the stored name is not a constant. The sheet's position is
        // mapped back through MasterLevel.values(), so the title array must list the constants in
        // declaration order.
        binding.masteryFilterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arrow points up while the sheet is open and is turned back down in
                // onDismiss.
                binding.masteryFilterView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
                ActionSheet.getInstance().show(getActivity(), true, new String[]{MasterLevel.MUST_MASTER.getTitle(), MasterLevel.MOST_MASTER.getTitle(), MasterLevel.MEDIUM_MASTER.getTitle(),
                        MasterLevel.LESS_MASTER.getTitle(), MasterLevel.LEAST_MASTER.getTitle(), MasterLevel.NO_MASTER.getTitle(), MasterLevel.CUSTOM.getTitle()}).setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onItemSelected(int position) {
                        // Picking the entry already selected does nothing, leaving the sheet open;
                        // any other pick is stored, pushed as a label to the view model, recorded
                        // in the tag, and closes the sheet.
                        if (position != (int) view.getTag()) {
                            setMasteryFilter(MasterLevel.values()[position].name());
                            viewModel.getMasteryLabel().setValue(MasterLevel.values()[position].getTitle());
                            view.setTag(position);
                            ActionSheet.getInstance().dismiss();
                        }
                    }

                    @Override
                    public void onDismiss() {
                        binding.masteryFilterView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
                    }
                }).setGravityFlags(514)
                        .showAt(view, Gravity.BOTTOM, Gravity.END);
            }
        });
        // Accuracy type
        binding.accuracyTypeView.setTag(AccuracyMode.valueOf(getAccuracyTypeName()).ordinal());
        // Same pattern as the mastery picker, over the two AccuracyMode titles; the tag starts at
        // the ordinal of the stored mode and positions map through AccuracyMode.values().
        binding.accuracyTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.accuracyTypeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
                ActionSheet.getInstance().show(getActivity(), true, new String[]{AccuracyMode.AVG_RIGHT_ACCURACY.getTitle(), AccuracyMode.AVG_CONFUSE_ACCURACY.getTitle()}).setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onItemSelected(int position) {
                        if (position != (int) view.getTag()) {
                            setAccuracyType(AccuracyMode.values()[position].name());
                            viewModel.getAccuracyLabel().setValue(AccuracyMode.values()[position].getTitle());
                            view.setTag(position);
                            ActionSheet.getInstance().dismiss();
                        }
                    }

                    @Override
                    public void onDismiss() {
                        binding.accuracyTypeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
                    }
                }).setGravityFlags(514)
                        .showAt(view, Gravity.BOTTOM, Gravity.END);
            }
        });
        // Setup range: above, between, below
        binding.rangeTypeView.setTag(RangeMode.valueOf(getRangeTypeName()).ordinal());
        // Same pattern over the three RangeMode titles; positions map through RangeMode.values(),
        // so ABOVE, BETWEEN and BELOW must keep that declaration order.
        binding.rangeTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.rangeTypeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
                ActionSheet.getInstance().show(getActivity(), true, new String[]{RangeMode.ABOVE.getTitle(), RangeMode.BETWEEN.getTitle(), RangeMode.BELOW.getTitle()}).setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onItemSelected(int position) {
                        if (position != (int) view.getTag()) {
                            setRangeType(RangeMode.values()[position].name());
                            viewModel.getRangeLabel().setValue(RangeMode.values()[position].getTitle());
                            view.setTag(position);
                            ActionSheet.getInstance().dismiss();
                        }
                    }

                    @Override
                    public void onDismiss() {
                        binding.rangeTypeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
                    }
                }).setGravityFlags(514)
                        .showAt(view, Gravity.BOTTOM, Gravity.END);
            }
        });
        // Setup range: p5 - p95
        binding.lowerPercentView.setTag(BoundKind.valueOf(getLowerPercentName()).ordinal());
        // Lower bound picker over nineteen BoundKind titles from P05 to P95; a pick stores the
        // constant name and updates the lower percent label.
        binding.lowerPercentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.lowerPercentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
                ActionSheet.getInstance().show(getActivity(), true, new String[]{BoundKind.P05.getTitle(), BoundKind.P10.getTitle(), BoundKind.P15.getTitle(), BoundKind.P20.getTitle(), BoundKind.P25.getTitle(), BoundKind.P30.getTitle(),
                                BoundKind.P35.getTitle(), BoundKind.P40.getTitle(), BoundKind.P45.getTitle(), BoundKind.P50.getTitle(), BoundKind.P55.getTitle(), BoundKind.P60.getTitle(), BoundKind.P65.getTitle(),
                                BoundKind.P70.getTitle(), BoundKind.P75.getTitle(), BoundKind.P80.getTitle(), BoundKind.P85.getTitle(), BoundKind.P90.getTitle(), BoundKind.P95.getTitle()})
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onItemSelected(int position) {
                                if (position != (int) view.getTag()) {
                                    setLowerPercent(BoundKind.values()[position].name());
                                    viewModel.getLowerPercentLabel().setValue(BoundKind.values()[position].getTitle());
                                    view.setTag(position);
                                    ActionSheet.getInstance().dismiss();
                                }
                            }

                            @Override
                            public void onDismiss() {
                                binding.lowerPercentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
                            }
                        })
                        .setGravityFlags(514)
                        .showAt(view, Gravity.BOTTOM, Gravity.END);
            }
        });
        // Upper bound picker, built like the lower one but writing the upper percent key and
        // label.
        binding.upperPercentView.setTag(BoundKind.valueOf(getUpperPercentName()).ordinal());
        binding.upperPercentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.upperPercentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
                ActionSheet.getInstance().show(getActivity(), true, new String[]{BoundKind.P05.getTitle(), BoundKind.P10.getTitle(), BoundKind.P15.getTitle(), BoundKind.P20.getTitle(), BoundKind.P25.getTitle(), BoundKind.P30.getTitle(),
                                BoundKind.P35.getTitle(), BoundKind.P40.getTitle(), BoundKind.P45.getTitle(), BoundKind.P50.getTitle(), BoundKind.P55.getTitle(), BoundKind.P60.getTitle(), BoundKind.P65.getTitle(),
                                BoundKind.P70.getTitle(), BoundKind.P75.getTitle(), BoundKind.P80.getTitle(), BoundKind.P85.getTitle(), BoundKind.P90.getTitle(), BoundKind.P95.getTitle()})
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onItemSelected(int position) {
                                if (position != (int) view.getTag()) {
                                    setUpperPercent(BoundKind.values()[position].name());
                                    viewModel.getUpperPercentLabel().setValue(BoundKind.values()[position].getTitle());
                                    view.setTag(position);
                                    ActionSheet.getInstance().dismiss();
                                }
                            }

                            @Override
                            public void onDismiss() {
                                binding.upperPercentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
                            }
                        })
                        .setGravityFlags(514)
                        .showAt(view, Gravity.BOTTOM, Gravity.END);
            }
        });

        // A default exam hides the filter controls and replaces the title text in the view model.
        viewModel.getFilterVisibility().setValue(hasDefaultExam ? View.GONE : View.VISIBLE);
        if (hasDefaultExam) {
            viewModel.getTitle().setValue(getString(2131822678));
        }
    }

    /**
     * Labels the two favorites buttons, shows or hides the two specialization rows, then binds one
     * row per section of the current category and hides unused rows, finishing with one loadStats
     * call on every path.
     */
    public final void bindSectionRows(View view) {
        TextView btnFavYes = view.findViewById(R.id.tv_simulate_reading_random);
        TextView btnFavNo = view.findViewById(R.id.tv_simulate_listening_random);
        btnFavYes.setOnClickListener(this);
        btnFavNo.setOnClickListener(this);
        // For the first two matching categories both buttons get labels; for the third the second
        // button is hidden and only the first is relabeled.
        if (StringDecoder.decode("", "").equals(category)) {
            btnFavNo.setText(2131822703);
            btnFavYes.setText(2131822710);
        } else if (StringDecoder.decode("", "").equals(category)) {
            btnFavNo.setText(2131822703);
            btnFavYes.setText(2131822710);
        } else if (StringDecoder.decode("", "").equals(category)) {
            btnFavYes.setText(2131822710);
            btnFavNo.setVisibility(View.GONE);
        }

        // Each specialization row is shown only when SpecializationListActivity reports it as
        // locked, and its summary text is later extended by loadStats under the same id.
        View specializationLayout = view.findViewById(R.id.layout_random_specification_val);
        if (SpecializationListActivity.isLockedFor(StringDecoder.decode("", ""))) {
            specializationLayout.setVisibility(View.VISIBLE);
            bindStatRow(specializationLayout, R.id.layout_random_specification_val, 0, getString(2131822706) + StringDecoder.decode("", ""), getString(2131822705));
        } else {
            specializationLayout.setVisibility(View.GONE);
        }

        View defaultExamLayout = view.findViewById(R.id.layout_random_specification_grammar);
        if (SpecializationListActivity.isLockedDefault()) {
            defaultExamLayout.setVisibility(View.VISIBLE);
            bindStatRow(defaultExamLayout, R.id.layout_random_specification_grammar, 0, getString(2131822706) + StringDecoder.decode("", ""), getString(2131822705));
        } else {
            defaultExamLayout.setVisibility(View.GONE);
        }

        // Section rows use consecutive ids starting at 2131296715
        if (StringDecoder.decode("", "").equals(category)) {
            // Titles are a section name, a separator and a number label; the number is i + 1 up to
            // index 12 and jumps to i + 38 from index 13, so index 12 gives 13 and index 13 gives
            // 51.
            for (int i = 0; i < JlptLevels.levelSetMain.length; i++) {
                bindStatRow(view, R.id.layout_random_01 + i, 0, JlptLevels.levelSetEleven[i] + StringDecoder.decode("", "") + AppFileUtils.getNumberLabel(i + (i >= 13 ? 38 : 1)), JlptLevels.levelSetMain[i]);
            }
            // This category fills fewer rows than the layout has, so the unused last row is
            // hidden.
            view.findViewById(R.id.layout_random_19).setVisibility(View.GONE);
        } else if (StringDecoder.decode("", "").equals(category)) {
            for (int i = 0; i < JlptLevels.levelSetTwenty.length; i++) {
                // Same layout as above, with the number jump at index 14: index 13 gives 14, index
                // 14 gives 51.
                bindStatRow(view, R.id.layout_random_01 + i, 0, JlptLevels.levelSetSixteen[i] + StringDecoder.decode("", "") + AppFileUtils.getNumberLabel(i + (i >= 14 ? 37 : 1)), JlptLevels.levelSetTwenty[i]);
            }
        } else if (StringDecoder.decode("", "").equals(category)) {
            for (int i = 0; i < JlptLevels.levelSetTwentyThree.length; i++) {
                // Number jump at index 12: index 11 gives 12, index 12 gives 51; rows 18 and 19
                // are unused and hidden.
                bindStatRow(view, R.id.layout_random_01 + i, 0, JlptLevels.levelSetSeventeen[i] + StringDecoder.decode("", "") + AppFileUtils.getNumberLabel(i + (i >= 12 ? 39 : 1)), JlptLevels.levelSetTwentyThree[i]);
            }
            view.findViewById(R.id.layout_random_18).setVisibility(View.GONE);
            view.findViewById(R.id.layout_random_19).setVisibility(View.GONE);
        } else if (StringDecoder.decode("", "").equals(category)) {
            for (int i = 0; i < JlptLevels.levelSetTwentyTwo.length; i++) {
                // Number jump at index 11: index 10 gives 11, index 11 gives 51; rows 16 to 19 are
                // hidden.
                bindStatRow(view, R.id.layout_random_01 + i, 0, JlptLevels.levelSetEighteen[i] + StringDecoder.decode("", "") + AppFileUtils.getNumberLabel(i + (i >= 11 ? 40 : 1)), JlptLevels.levelSetTwentyTwo[i]);
            }
            view.findViewById(R.id.layout_random_16).setVisibility(View.GONE);
            view.findViewById(R.id.layout_random_17).setVisibility(View.GONE);
            view.findViewById(R.id.layout_random_18).setVisibility(View.GONE);
            view.findViewById(R.id.layout_random_19).setVisibility(View.GONE);
        } else if (StringDecoder.decode("", "").equals(category)) {
            for (int i = 0; i < JlptLevels.levelSetMainShort.length; i++) {
                // Number jump at index 10: index 9 gives 10, index 10 gives 51; rows 15 to 19 are
                // hidden.
                bindStatRow(view, R.id.layout_random_01 + i, 0, JlptLevels.levelSetNineteen[i] + StringDecoder.decode("", "") + AppFileUtils.getNumberLabel(i + (i >= 10 ? 41 : 1)), JlptLevels.levelSetMainShort[i]);
            }
            view.findViewById(R.id.layout_random_15).setVisibility(View.GONE);
            view.findViewById(R.id.layout_random_16).setVisibility(View.GONE);
            view.findViewById(R.id.layout_random_17).setVisibility(View.GONE);
            view.findViewById(R.id.layout_random_18).setVisibility(View.GONE);
            view.findViewById(R.id.layout_random_19).setVisibility(View.GONE);
        } else if (StringDecoder.decode("", "").equals(category)) {
            // These branches bind one row fewer than the array length and then hide from that
            // offset on; with a length of 10, rows at offsets 0 to 8 are bound and 10 rows from
            // offset 9 to 18 are hidden. Both loops rely on the row ids being consecutive from
            // layout_random_01.
            for (int i = 0; i < JlptLevels.levelSetThirteen.length - 1; i++) {
                bindStatRow(view, R.id.layout_random_01 + i, 0, JlptLevels.levelSetThirteen[i], JlptLevels.levelSetFifteen[i]);
            }
            for (int i = 0; i < 20 - JlptLevels.levelSetThirteen.length; i++) {
                view.findViewById(R.id.layout_random_01 + i + JlptLevels.levelSetThirteen.length - 1).setVisibility(View.GONE);
            }
            // The early return only skips the trailing loadStats call, so stats are still loaded
            // exactly once.
            loadStats();
            return;
        } else if (StringDecoder.decode("", "").equals(category)) {
            for (int i = 0; i < JlptLevels.levelSetTen.length - 1; i++) {
                bindStatRow(view, R.id.layout_random_01 + i, 0, JlptLevels.levelSetTen[i], JlptLevels.levelSetFourteen[i]);
            }
            for (int i = 0; i < 20 - JlptLevels.levelSetTen.length; i++) {
                view.findViewById(R.id.layout_random_01 + i + JlptLevels.levelSetTen.length - 1).setVisibility(View.GONE);
            }
            loadStats();
            return;
        } else {
            // Fallback for any other category, using the same bind-then-hide arithmetic as the two
            // branches above.
            for (int i = 0; i < JlptLevels.levelSetNine.length - 1; i++) {
                bindStatRow(view, R.id.layout_random_01 + i, 0, JlptLevels.levelSetNine[i], JlptLevels.levelSetTwelve[i]);
            }
            for (int i = 0; i < 20 - JlptLevels.levelSetNine.length; i++) {
                view.findViewById(R.id.layout_random_01 + i + JlptLevels.levelSetNine.length - 1).setVisibility(View.GONE);
            }
        }
        loadStats();
    }

    /**
     * Makes a row visible and clickable through this fragment's onClick, and sets its title and
     * summary; the icon is only changed when a positive resource id is given.
     */
    public final void bindStatRow(View parent, int rowId, int iconResId, String title, String summary) {
        View row = parent.findViewById(rowId);
        row.setOnClickListener(this);
        row.setVisibility(View.VISIBLE);
        if (iconResId > 0) {
            ((ImageView) row.findViewById(com.yalantis.ucrop.R.id.icon)).setImageResource(iconResId);
        }
        ((TextView) row.findViewById(R.id.tv_title)).setText(title);
        ((TextView) row.findViewById(R.id.tv_content)).setText(summary);
    }

    /**
     * Extends a row's summary and, when a title is given, its title with HTML rendered by
     * Html.fromHtml. If the text already holds the marker from an earlier call, everything from
     * the marker on is dropped first, so repeated loadStats calls replace the old stats instead of
     * stacking them.
     */
    public final void appendStatText(View parent, int rowId, String line, String title) {
        View row = parent.findViewById(rowId);
        TextView summaryView = row.findViewById(R.id.tv_content);
        CharSequence current = summaryView.getText();
        if (current.toString().contains(StringDecoder.decode("", ""))) {
            String text = current.toString();
            text = text.substring(0, text.indexOf(StringDecoder.decode("", "")));
            summaryView.setText(Html.fromHtml(text + StringDecoder.decode("", "") + line + StringDecoder.decode("", "")));
        } else {
            summaryView.setText(Html.fromHtml(current + StringDecoder.decode("", "") + line + StringDecoder.decode("", "")));
        }
        // An empty or null title leaves the row title untouched, which happens when buildStatsText
        // found no answered questions.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = row.findViewById(R.id.tv_title);
            current = titleView.getText();
            if (current.toString().contains(StringDecoder.decode("", ""))) {
                String text = current.toString();
                text = text.substring(0, text.indexOf(StringDecoder.decode("", "")));
                titleView.setText(Html.fromHtml(text + title));
            } else {
                titleView.setText(Html.fromHtml(current + StringDecoder.decode("", "") + title));
            }
        }
    }

    /**
     * Queries per-row statistics off the main thread and appends them to the rows; it must run
     * after bindSectionRows so the target rows exist and are visible.
     */
    public final void loadStats() {
        // Holds the accuracy text per row id and is filled inside the io task alongside stats,
        // then read by index in the main thread consumer.
        final SparseArray<String> titles = new SparseArray<>();
        // Each call adds a new subscription through addDisposable, which ties it to this
        // fragment's disposables.
        addDisposable(Flowable.just(category).map(new Function<String, SparseArray<String>>() {
            @Override
            public SparseArray<String> apply(String name) throws Exception {
                SparseArray<String> stats = new SparseArray<>();
                try {
                    // VIP state is read once so every row in this pass is formatted the same way.
                    boolean isVip = App.isVipUser();
                    // All counting queries run inside one transaction, and the finally below ends
                    // it even when a query throws.
                    DatabaseUtils.getInstance().beginTransaction();
                    if (SpecializationListActivity.isLockedFor(StringDecoder.decode("", ""))) {
                        int[] value = DatabaseUtils.getInstance().queryStatsForCategory(name, StringDecoder.decode("", ""), 0, true, true);
                        // getString needs an attached fragment, so rows are skipped if the
                        // activity went away while the query ran.
                        if (isActivityAttached()) {
                            stats.put(R.id.layout_random_specification_val, String.format(getString(2131822689), value[0], formatCount(value[1], isVip), formatCount(value[2], isVip)));
                            titles.put(R.id.layout_random_specification_val, formatStats(value, isVip));
                        }
                    }
                    if (SpecializationListActivity.isLockedDefault()) {
                        int[] value = DatabaseUtils.getInstance().queryStatsForCategory(name, StringDecoder.decode("", ""), 0, true, true);
                        if (isActivityAttached()) {
                            stats.put(R.id.layout_random_specification_grammar, String.format(getString(2131822693), value[0], formatCount(value[1], isVip), formatCount(value[2], isVip)));
                            titles.put(R.id.layout_random_specification_grammar, formatStats(value, isVip));
                        }
                    }
                    if (StringDecoder.decode("", "").equals(category)) {
                        for (int i = 0; i < JlptLevels.levelSetMain.length; i++) {
                            // The third argument is the row's 1-based index, except for sections
                            // whose name matches the marker, which are numbered back from 55: with
                            // 15 names, index 14 gives 55 - 0 = 55 and index 13 gives 54. onClick
                            // uses the same formula so a tap opens the section whose stats are
                            // shown.
                            int[] value = DatabaseUtils.getInstance().queryStatsForCategory(name, JlptLevels.levelSetEleven[i],
                                    StringDecoder.decode("", "").equals(JlptLevels.levelSetEleven[i]) ? 55 - (JlptLevels.levelSetEleven.length - (i + 1)) : i + 1, false, true);
                            if (isActivityAttached()) {
                                stats.put(R.id.layout_random_01 + i, String.format(getString(2131822694), value[0], formatCount(value[1], isVip), formatCount(value[2], isVip)));
                                titles.put(R.id.layout_random_01 + i, formatStats(value, isVip));
                            }
                        }
                    } else if (StringDecoder.decode("", "").equals(category)) {
                        for (int i = 0; i < JlptLevels.levelSetTwenty.length; i++) {
                            int[] value = DatabaseUtils.getInstance().queryStatsForCategory(name, JlptLevels.levelSetSixteen[i],
                                    StringDecoder.decode("", "").equals(JlptLevels.levelSetSixteen[i]) ? 55 - (JlptLevels.levelSetSixteen.length - (i + 1)) : i + 1, false, true);
                            if (isActivityAttached()) {
                                stats.put(R.id.layout_random_01 + i, String.format(getString(2131822695), value[0], formatCount(value[1], isVip), formatCount(value[2], isVip)));
                                titles.put(R.id.layout_random_01 + i, formatStats(value, isVip));
                            }
                        }
                    } else if (StringDecoder.decode("", "").equals(category)) {
                        for (int i = 0; i < JlptLevels.levelSetTwentyThree.length; i++) {
                            int[] value = DatabaseUtils.getInstance().queryStatsForCategory(name, JlptLevels.levelSetSeventeen[i],
                                    StringDecoder.decode("", "").equals(JlptLevels.levelSetSeventeen[i]) ? 55 - (JlptLevels.levelSetSeventeen.length - (i + 1)) : i + 1, false, true);
                            if (isActivityAttached()) {
                                stats.put(R.id.layout_random_01 + i, String.format(getString(2131822696), value[0], formatCount(value[1], isVip), formatCount(value[2], isVip)));
                                titles.put(R.id.layout_random_01 + i, formatStats(value, isVip));
                            }
                        }
                    } else if (StringDecoder.decode("", "").equals(category)) {
                        for (int i = 0; i < JlptLevels.levelSetTwentyTwo.length; i++) {
                            // These two categories count back from 54 instead of 55, matching the
                            // corresponding branches in onClick.
                            int[] value = DatabaseUtils.getInstance().queryStatsForCategory(name, JlptLevels.levelSetEighteen[i],
                                    StringDecoder.decode("", "").equals(JlptLevels.levelSetEighteen[i]) ? 54 - (JlptLevels.levelSetEighteen.length - (i + 1)) : i + 1, false, true);
                            if (isActivityAttached()) {
                                stats.put(R.id.layout_random_01 + i, String.format(getString(2131822697), value[0], formatCount(value[1], isVip), formatCount(value[2], isVip)));
                                titles.put(R.id.layout_random_01 + i, formatStats(value, isVip));
                            }
                        }
                    } else if (StringDecoder.decode("", "").equals(category)) {
                        for (int i = 0; i < JlptLevels.levelSetMainShort.length; i++) {
                            int[] value = DatabaseUtils.getInstance().queryStatsForCategory(name, JlptLevels.levelSetNineteen[i],
                                    StringDecoder.decode("", "").equals(JlptLevels.levelSetNineteen[i]) ? 54 - (JlptLevels.levelSetNineteen.length - (i + 1)) : i + 1, false, true);
                            if (isActivityAttached()) {
                                stats.put(R.id.layout_random_01 + i, String.format(getString(2131822698), value[0], formatCount(value[1], isVip), formatCount(value[2], isVip)));
                                titles.put(R.id.layout_random_01 + i, formatStats(value, isVip));
                            }
                        }
                    } else if (StringDecoder.decode("", "").equals(category)) {
                        for (int i = 0; i < JlptLevels.levelSetThirteen.length; i++) {
                            int[] value = DatabaseUtils.getInstance().queryStatsForCategory(name, JlptLevels.levelSetThirteen[i], i + 1, false, true);
                            if (isActivityAttached()) {
                                stats.put(R.id.layout_random_01 + i, String.format(getString(2131822699), value[0], formatCount(value[1], isVip), formatCount(value[2], isVip)));
                                titles.put(R.id.layout_random_01 + i, formatStats(value, isVip));
                            }
                        }
                    } else if (StringDecoder.decode("", "").equals(category)) {
                        for (int i = 0; i < JlptLevels.levelSetTen.length; i++) {
                            int[] value = DatabaseUtils.getInstance().queryStatsForCategory(name, JlptLevels.levelSetTen[i], i + 1, false, true);
                            if (isActivityAttached()) {
                                stats.put(R.id.layout_random_01 + i, String.format(getString(2131822679), value[0], formatCount(value[1], isVip), formatCount(value[2], isVip)));
                                titles.put(R.id.layout_random_01 + i, formatStats(value, isVip));
                            }
                        }
                    } else {
                        // Only the fallback category opens the QuestionDao database around its
                        // queries, and scheduleClose runs in its finally whether or not a query
                        // failed.
                        try {
                            QuestionDao.getInstance().openDatabase();
                            for (int i = 0; i < JlptLevels.levelSetNine.length - 1; i++) {
                                int[] value = DatabaseUtils.getInstance().queryStatsForCategory(name, JlptLevels.levelSetNine[i], i + 1, false, true);
                                if (isActivityAttached()) {
                                    stats.put(R.id.layout_random_01 + i, String.format(getString(2131822680), value[0], formatCount(value[1], isVip), formatCount(value[2], isVip)));
                                    titles.put(R.id.layout_random_01 + i, formatStats(value, isVip));
                                }
                            }
                        } catch (Exception e) {
                            Logger2.logError(e);
                        } finally {
                            QuestionDao.getInstance().scheduleClose();
                        }
                    }
                } catch (Exception e) {
                    // A failure is logged and the rows collected so far are still returned and
                    // shown.
                    Logger2.logError(e);
                } finally {
                    DatabaseUtils.getInstance().endTransaction();
                }
                // Row id to summary text; the consumer below appends each entry to its row.
                return stats;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SparseArray<String>>() {
            @Override
            public void accept(SparseArray<String> integerSparseArray) throws Exception {
                // Checked again on the main thread because the fragment may have been detached
                // while the io work ran.
                if (isActivityAttached()) {
                    for (int i = 0; i < integerSparseArray.size(); i++) {
                        // Values from titles are read by the same index as stats; both arrays
                        // receive the same row ids in each pass.
                        appendStatText(rootView, integerSparseArray.keyAt(i), integerSparseArray.valueAt(i), titles.valueAt(i));
                    }
                }
            }
        }, new ErrorConsumer()));
    }

    /**
     * Builds the help text from three string resources and shows it through TipOverlay2 with a
     * fourth string; both button callbacks only defer to the adapter's defaults.
     */
    public final void showHelpDialog() {
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(getString(2131822682));
        spannableBuilder.append(getString(2131822683));
        spannableBuilder.append(getString(2131822684));

        TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
            @Override
            public void onDoneClicked() {
                super.onDoneClicked();
            }

            @Override
            public void onPreviousClicked() {
                super.onPreviousClicked();
            }
        }).showMessage(getBaseActivity(), false, spannableBuilder, getString(2131822685));
    }

    /**
     * Shows a loading overlay, asks DatabaseUtils for random questions matching the stored flags,
     * the category, the given section level and the chosen count, and opens a session if any came
     * back.
     */
    public final void startRandomQuiz(final int level) {
        TipOverlay.getInstance().show(getBaseActivity());
        addDisposable(Flowable.just(category).map(new Function<String, ArrayList<JlptBean>>() {
            @Override
            public ArrayList<JlptBean> apply(String name) throws Exception {
                // Preferences are read inside the io task, so they reflect the values at query
                // time, not at tap time.
                return DatabaseUtils.getInstance().queryRandomQuestions(isFirstFlagSet(), isSecondFlagSet(), name, level, countOptions[getSelectedCountIndex()]);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<JlptBean>>() {
            @Override
            public void accept(ArrayList<JlptBean> dataList) throws Exception {
                // An empty result shows a message instead of opening an empty session.
                if (dataList.size() > 0) {
                    BaseQuestionActivity.startSimulateWithList(getBaseActivity(), dataList);
                } else {
                    ToastManager.getInstance().showMessage(getString(2131822692));
                }
                TipOverlay.getInstance().dismissNow();
            }
        }, new ErrorConsumer() {
            // The overlay is dismissed on failure as well as on success, so it cannot stay on
            // screen after an error.
            @Override
            public void accept(Throwable throwable) {
                super.accept(throwable);
                TipOverlay.getInstance().dismissNow();
            }
        }));
    }

    /**
     * Exactly one of the row list and the question group list is shown: the group list in
     * master-only mode or for a default exam, otherwise the rows.
     */
    public final void updateListVisibility(boolean hasDefaultExam) {
        if (isMasterOnlyEnabled() || hasDefaultExam) {
            scrollView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            scrollView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Formats an integer count through formatLabel, so non-VIP users see it altered the same way
     * as other labels.
     */
    public static String formatCount(int value, boolean isVip) {
        return formatLabel(String.valueOf(value), isVip);
    }

    /**
     * VIP users get the value unchanged; for others the first match of the pattern is replaced,
     * and replaceFirst treats the pattern as a regular expression.
     */
    public static String formatLabel(String value, boolean isVip) {
        if (isVip) {
            return value;
        }
        return value.replaceFirst(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    /**
     * Picks one of six formats by accuracy band, checked from high to low so the first band
     * reached wins: 0.97 uses the first, 0.80 the third, 0.62 the fifth and 0.40 the last.
     */
    public static String formatAccuracyLabel(float value, boolean isVip) {
        if (value >= 0.95f) {
            return String.format(StringDecoder.decode("", ""), formatLabel(DecimalFormatter.getInstance().format(value), isVip));
        }
        if (value >= 0.85f) {
            return String.format(StringDecoder.decode("", ""), formatLabel(DecimalFormatter.getInstance().format(value), isVip));
        }
        if (value >= 0.75f) {
            return String.format(StringDecoder.decode("", ""), formatLabel(DecimalFormatter.getInstance().format(value), isVip));
        }
        if (value >= 0.65f) {
            return String.format(StringDecoder.decode("", ""), formatLabel(DecimalFormatter.getInstance().format(value), isVip));
        }
        if (value >= 0.6f) {
            return String.format(StringDecoder.decode("", ""), formatLabel(DecimalFormatter.getInstance().format(value), isVip));
        }
        return String.format(StringDecoder.decode("", ""), formatLabel(DecimalFormatter.getInstance().format(value), isVip));
    }

    /**
     * Wraps the accuracy text in a format; with no answered questions the inner text is empty.
     */
    public static String formatStats(int[] stats, boolean isVip) {
        return String.format(StringDecoder.decode("", ""), buildStatsText(stats, isVip));
    }

    /**
     * Accuracy is stats[2] / stats[1] when stats[1] is positive, e.g. 30 of 40 gives 0.75, which
     * VIP users see in the third band of formatAccuracyLabel; a zero stats[1] returns an empty
     * string and avoids the division.
     */
    public static String buildStatsText(int[] stats, boolean isVip) {
        if (stats[1] > 0) {
            float accuracy = 1.0f * stats[2] / stats[1];
            if (isVip) {
                return formatAccuracyLabel(accuracy, true);
            }
            return DecimalFormatter.getInstance().format(accuracy).replaceFirst(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
        return "";
    }

    /**
     * Reports true only when the store is enabled, the user is VIP and the stored flag is set;
     * otherwise false regardless of what is stored.
     */
    public static boolean isMasterOnlyEnabled() {
        if (PreferenceStore.getInstance().isEnabled() && App.isVipUser()) {
            return PreferenceStore.getInstance().getBoolean(masterOnlyKey, false);
        }
        return false;
    }

    /**
     * Writes nothing and returns false unless the store is enabled and the user is VIP, so non-VIP
     * users cannot persist master-only mode.
     */
    public static boolean setMasterOnly(boolean enabled) {
        if (PreferenceStore.getInstance().isEnabled() && App.isVipUser()) {
            PreferenceStore.getInstance().putBoolean(masterOnlyKey, enabled);
            return true;
        }
        return false;
    }

    /**
     * Returns the stored RangeMode name, ABOVE when nothing is stored.
     */
    public static String getRangeTypeName() {
        return PreferenceStore.getInstance().getString(rangeTypeKey, RangeMode.ABOVE.name());
    }

    public static void setRangeType(String type) {
        PreferenceStore.getInstance().putString(rangeTypeKey, type);
    }

    /**
     * Returns the stored BoundKind name for the upper bound, P95 when nothing is stored.
     */
    public static String getUpperPercentName() {
        return PreferenceStore.getInstance().getString(upperPercentKey, BoundKind.P95.name());
    }

    public static void setUpperPercent(String type) {
        PreferenceStore.getInstance().putString(upperPercentKey, type);
    }

    /**
     * Returns the stored AccuracyMode name, AVG_RIGHT_ACCURACY when nothing is stored.
     */
    public static String getAccuracyTypeName() {
        return PreferenceStore.getInstance().getString(accuracyTypeKey, AccuracyMode.AVG_RIGHT_ACCURACY.name());
    }

    public static void setAccuracyType(String type) {
        PreferenceStore.getInstance().putString(accuracyTypeKey, type);
    }

    /**
     * Returns the stored BoundKind name for the lower bound, P95 when nothing is stored.
     */
    public static String getLowerPercentName() {
        return PreferenceStore.getInstance().getString(lowerPercentKey, BoundKind.P95.name());
    }

    public static void setLowerPercent(String type) {
        PreferenceStore.getInstance().putString(lowerPercentKey, type);
    }

    /**
     * Returns the stored MasterLevel name, MUST_MASTER when nothing is stored.
     */
    public static String getMasteryFilter() {
        return PreferenceStore.getInstance().getString(masteryFilterKey, MasterLevel.MUST_MASTER.name());
    }

    public static void setMasteryFilter(String level) {
        PreferenceStore.getInstance().putString(masteryFilterKey, level);
    }

    /**
     * Reads the category-scoped id set and copies it into a list; because it comes from a set, its
     * order is not the selection order.
     */
    public static List getSavedQuestionIds() {
        return new ArrayList<>(PreferenceStore.getInstance().getStringSet(questionIdsKeyPrefix + PreferenceStore.getInstance().getString(StringDecoder.decode("", ""), StringDecoder.decode("", "")), new HashSet<>()));
    }

    /**
     * Stored as a set, so duplicate entries collapse and order is lost.
     */
    public static void saveQuestionIds(List ids) {
        PreferenceStore.getInstance().putStringSet(questionIdsKeyPrefix + PreferenceStore.getInstance().getString(StringDecoder.decode("", ""), StringDecoder.decode("", "")), new HashSet<>(ids));
    }

    /**
     * Defaults to index 0 when no count has been chosen.
     */
    public static int getSelectedCountIndex() {
        return PreferenceStore.getInstance().getInt(countIndexKey, 0);
    }

    public static void setSelectedCountIndex(int index) {
        PreferenceStore.getInstance().putInt(countIndexKey, index);
    }

    /**
     * Both flags are scoped by the category currently in preferences, not by the category field,
     * so they follow the stored category.
     */
    public static boolean isSecondFlagSet() {
        return PreferenceStore.getInstance().getBoolean(secondFlagKeyPrefix + PreferenceStore.getInstance().getString(StringDecoder.decode("", ""), StringDecoder.decode("", "")), false);
    }

    public static void setSecondFlag(boolean enabled) {
        PreferenceStore.getInstance().putBoolean(secondFlagKeyPrefix + PreferenceStore.getInstance().getString(StringDecoder.decode("", ""), StringDecoder.decode("", "")), enabled);
    }

    public static boolean isFirstFlagSet() {
        return PreferenceStore.getInstance().getBoolean(firstFlagKeyPrefix + PreferenceStore.getInstance().getString(StringDecoder.decode("", ""), StringDecoder.decode("", "")), false);
    }

    public static void setFirstFlag(boolean enabled) {
        PreferenceStore.getInstance().putBoolean(firstFlagKeyPrefix + PreferenceStore.getInstance().getString(StringDecoder.decode("", ""), StringDecoder.decode("", "")), enabled);
    }

    /**
     * Persists each check box to its per-category flag and logs an analytics event; the
     * master-only list is asked to refresh only when the view model reports master-only mode as
     * true.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_is_filter_answered:
                AnalyticsUtils.logEvent(App.getInstance2(), StringDecoder.decode("", ""));
                setFirstFlag(isChecked);
                // Hiding the second box does not clear its stored flag, so it reappears with its
                // old state.
                if (isChecked) {
                    secondCheckBox.setVisibility(View.VISIBLE);
                } else {
                    secondCheckBox.setVisibility(View.INVISIBLE);
                }
                // A null value counts as off, so no refresh is requested before the view model is
                // seeded.
                if (viewModel.getMasterOnly().getValue() != null && (Boolean) viewModel.getMasterOnly().getValue()) {
                    viewModel.getRefresh().setValue(Boolean.TRUE);
                }
                break;
            case R.id.cb_is_filter_answer_right:
                AnalyticsUtils.logEvent(App.getInstance2(), StringDecoder.decode("", ""));
                setSecondFlag(isChecked);
                if (viewModel.getMasterOnly().getValue() != null && (Boolean) viewModel.getMasterOnly().getValue()) {
                    viewModel.getRefresh().setValue(Boolean.TRUE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches every click registered with this fragment by view id: header buttons, pickers,
     * favorites buttons and the section rows.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                getActivity().onBackPressed();
                break;
            case R.id.tv_random_doubt:
                showHelpDialog();
                break;
            case R.id.tv_pdf:
                AnalyticsUtils.logEvent(App.getInstance2(), StringDecoder.decode("", ""));
                // Loads the selectable names synchronously on the calling thread and preselects
                // the ones saved for this category.
                final List<String> categories = DatabaseUtils.getInstance().queryByCategory(category);
                String[] categoryArray = new String[categories.size()];
                categories.toArray(categoryArray);
                List selectedIds = getSavedQuestionIds();
                String[] selectedArray = new String[selectedIds.size()];
                selectedIds.toArray(selectedArray);

                Popup.getInstance().showStringArray(getActivity(), true, categoryArray, selectedArray, -1, -1, getString(2131822687), getString(2131822688)).setCallback(new Popup.Callback() {
                    @Override
                    public boolean onConfirm(List position) {
                        // Selecting every entry is refused with a tip and false is returned;
                        // otherwise the chosen indexes are turned back into names.
                        if (position.size() == categories.size()) {
                            TipOverlay2.getInstance().showMessage(getActivity(), true, getString(2131822690), getString(2131822691));
                            return false;
                        }
                        List<String> selected = new ArrayList<>();
                        // The popup reports selected positions as Integer indexes into categories.
                        for (Integer index : (List<Integer>) position) {
                            selected.add(categories.get(index));
                        }
                        // Saved under the current category; the master-only list refreshes only
                        // when that mode is on.
                        saveQuestionIds(selected);
                        if (viewModel.getMasterOnly().getValue() != null && (Boolean) viewModel.getMasterOnly().getValue()) {
                            viewModel.getRefresh().setValue(Boolean.TRUE);
                        }
                        return true;
                    }

                    @Override
                    public void onItemChecked(int position, boolean checked) {
                    }

                    @Override
                    public void onDismiss() {
                    }
                }).setAnimationType(514).showAsync(v, Gravity.BOTTOM, Gravity.START);
                break;
            case R.id.tv_right:
                AnalyticsUtils.logEvent(App.getInstance2(), StringDecoder.decode("", ""));
                // The arrow flips up on every tap, and the sheet's onDismiss flips it down again.
                countButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
                // A tap while the sheet is open closes it, so the count button toggles the picker.
                if (ActionSheet.getInstance().isShowing()) {
                    ActionSheet.getInstance().dismissAnimated();
                } else {
                    ActionSheet.getInstance().show(getActivity(), true, countLabels).setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onItemSelected(int position) {
                            // The button's tag holds the current index; a new pick stores it,
                            // rewrites the text with the matching entry of countOptions and
                            // updates the tag.
                            if (position != (int) v.getTag()) {
                                setSelectedCountIndex(position);
                                countButton.setText(String.format(getString(2131822704), countOptions[position]));
                                TextStyler.applyStyle(countButton, 8, 14, 1, 2);
                                v.setTag(position);
                                ActionSheet.getInstance().dismiss();
                            }
                        }

                        @Override
                        public void onDismiss() {
                            countButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
                        }
                    }).setGravityFlags(514)
                            .showAt(v, Gravity.BOTTOM, Gravity.END);
                }
                break;
            case R.id.tv_simulate_listening_random:
                // Both favorites buttons pass checkVipOrShowPay and then run the same query,
                // differing only in the last boolean passed to queryFavoriteQuestions.
                if (checkVipOrShowPay()) {
                    TipOverlay.getInstance().show(getBaseActivity());
                    addDisposable(Flowable.just(category).map(new Function<String, ArrayList<JlptBean>>() {
                        @Override
                        public ArrayList<JlptBean> apply(String name) throws Exception {
                            // Uses the two stored check box flags and the category, read at query
                            // time on the io thread.
                            return DatabaseUtils.getInstance().queryFavoriteQuestions(isFirstFlagSet(), isSecondFlagSet(), name, true);
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<JlptBean>>() {
                        @Override
                        public void accept(ArrayList<JlptBean> dataList) throws Exception {
                            if (dataList.size() > 0) {
                                BaseQuestionActivity.startSimulateWithList(getBaseActivity(), dataList);
                            } else {
                                ToastManager.getInstance().showMessage(getString(2131822681));
                            }
                            TipOverlay.getInstance().dismissNow();
                        }
                    }, new ErrorConsumer() {
                        @Override
                        public void accept(Throwable throwable) {
                            super.accept(throwable);
                            TipOverlay.getInstance().dismissNow();
                        }
                    }));
                }
                break;
            case R.id.tv_simulate_reading_random:
                if (checkVipOrShowPay()) {
                    TipOverlay.getInstance().show(getBaseActivity());
                    addDisposable(Flowable.just(category).map(new Function<String, ArrayList<JlptBean>>() {
                        @Override
                        public ArrayList<JlptBean> apply(String name) throws Exception {
                            return DatabaseUtils.getInstance().queryFavoriteQuestions(isFirstFlagSet(), isSecondFlagSet(), name, false);
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<JlptBean>>() {
                        @Override
                        public void accept(ArrayList<JlptBean> dataList) throws Exception {
                            if (dataList.size() > 0) {
                                BaseQuestionActivity.startSimulateWithList(getBaseActivity(), dataList);
                            } else {
                                ToastManager.getInstance().showMessage(getString(2131822686));
                            }
                            TipOverlay.getInstance().dismissNow();
                        }
                    }, new ErrorConsumer() {
                        @Override
                        public void accept(Throwable throwable) {
                            super.accept(throwable);
                            TipOverlay.getInstance().dismissNow();
                        }
                    }));
                }
                break;
            // Both specialization rows open a session through startSimulateWithCodeAndFlag with
            // index -1 and the flag set.
            case R.id.layout_random_specification_grammar:
                BaseQuestionActivity.startSimulateWithCodeAndFlag(getActivity(), category, StringDecoder.decode("", ""), -1, true);
                break;
            // All section rows share one handler; the row offset v.getId() - R.id.layout_random_01
            // indexes the category's name array, so the ids must stay consecutive.
            case R.id.layout_random_01:
            case R.id.layout_random_02:
            case R.id.layout_random_03:
            case R.id.layout_random_04:
            case R.id.layout_random_05:
            case R.id.layout_random_06:
            case R.id.layout_random_07:
            case R.id.layout_random_08:
            case R.id.layout_random_09:
            case R.id.layout_random_10:
            case R.id.layout_random_11:
            case R.id.layout_random_12:
            case R.id.layout_random_13:
            case R.id.layout_random_14:
            case R.id.layout_random_15:
            case R.id.layout_random_16:
            case R.id.layout_random_17:
            case R.id.layout_random_18:
            case R.id.layout_random_19:
                // level is the row's offset from a fixed base id; it equals the offset plus one
                // when layout_random_01 sits just above that base, matching the i + 1 index used
                // by loadStats.
                int level = v.getId() - 2131296714;
                if (StringDecoder.decode("", "").equals(category)) {
                    // A section whose name matches the marker is opened with the same back-counted
                    // number as in loadStats: 55 - (length - level), so with 15 names level 15
                    // gives 55.
                    if (StringDecoder.decode("", "").equals(JlptLevels.levelSetEleven[v.getId() - R.id.layout_random_01])) {
                        BaseQuestionActivity.startSimulateWithCode(getActivity(), category, JlptLevels.levelSetEleven[v.getId() - R.id.layout_random_01], 55 - (JlptLevels.levelSetEleven.length - level));
                    } else if (level > 6) {
                        startRandomQuiz(level);
                    } else {
                        BaseQuestionActivity.startSimulateWithCode(getActivity(), category, JlptLevels.levelSetEleven[v.getId() - R.id.layout_random_01], level);
                    }
                } else if (StringDecoder.decode("", "").equals(category)) {
                    if (StringDecoder.decode("", "").equals(JlptLevels.levelSetSixteen[v.getId() - R.id.layout_random_01])) {
                        BaseQuestionActivity.startSimulateWithCode(getActivity(), category, JlptLevels.levelSetSixteen[v.getId() - R.id.layout_random_01], 55 - (JlptLevels.levelSetSixteen.length - level));
                    } else if (level > 8) {
                        startRandomQuiz(level);
                    } else {
                        BaseQuestionActivity.startSimulateWithCode(getActivity(), category, JlptLevels.levelSetSixteen[v.getId() - R.id.layout_random_01], level);
                    }
                } else if (StringDecoder.decode("", "").equals(category)) {
                    if (StringDecoder.decode("", "").equals(JlptLevels.levelSetSeventeen[v.getId() - R.id.layout_random_01])) {
                        BaseQuestionActivity.startSimulateWithCode(getActivity(), category, JlptLevels.levelSetSeventeen[v.getId() - R.id.layout_random_01], 55 - (JlptLevels.levelSetSeventeen.length - level));
                    } else if (level > 7) {
                        startRandomQuiz(level);
                    } else {
                        BaseQuestionActivity.startSimulateWithCode(getActivity(), category, JlptLevels.levelSetSeventeen[v.getId() - R.id.layout_random_01], level);
                    }
                } else if (StringDecoder.decode("", "").equals(category)) {
                    if (StringDecoder.decode("", "").equals(JlptLevels.levelSetEighteen[v.getId() - R.id.layout_random_01])) {
                        BaseQuestionActivity.startSimulateWithCode(getActivity(), category, JlptLevels.levelSetEighteen[v.getId() - R.id.layout_random_01], 54 - (JlptLevels.levelSetEighteen.length - level));
                    } else if (level > 7) {
                        startRandomQuiz(level);
                    } else {
                        BaseQuestionActivity.startSimulateWithCode(getActivity(), category, JlptLevels.levelSetEighteen[v.getId() - R.id.layout_random_01], level);
                    }
                } else if (StringDecoder.decode("", "").equals(category)) {
                    if (StringDecoder.decode("", "").equals(JlptLevels.levelSetNineteen[v.getId() - R.id.layout_random_01])) {
                        BaseQuestionActivity.startSimulateWithCode(getActivity(), category, JlptLevels.levelSetNineteen[v.getId() - R.id.layout_random_01], 54 - (JlptLevels.levelSetNineteen.length - level));
                    } else if (level > 6) {
                        startRandomQuiz(level);
                    } else {
                        BaseQuestionActivity.startSimulateWithCode(getActivity(), category, JlptLevels.levelSetNineteen[v.getId() - R.id.layout_random_01], level);
                    }
                } else if (StringDecoder.decode("", "").equals(category)) {
                    // Every row of this category opens its section directly, with no random quiz.
                    BaseQuestionActivity.startSimulateWithCode(getActivity(), category, JlptLevels.levelSetThirteen[v.getId() - R.id.layout_random_01], level);
                } else if (StringDecoder.decode("", "").equals(category)) {
                    // Only levels 6, 7 and 8 start random quizzes in this category; other rows
                    // open their section.
                    if (level == 6 || level == 7 || level == 8) {
                        startRandomQuiz(level);
                    } else {
                        BaseQuestionActivity.startSimulateWithCode(getActivity(), category, JlptLevels.levelSetTen[v.getId() - R.id.layout_random_01], level);
                    }
                } else if (4 <= level && level <= 4) {
                    startRandomQuiz(level);
                } else {
                    BaseQuestionActivity.startSimulateWithCode(getActivity(), category, JlptLevels.levelSetNine[v.getId() - R.id.layout_random_01], level);
                }
                break;
            // Opens the specialization session on its own path, with the same index and flag as
            // the other specialization row.
            case R.id.layout_random_specification_val:
                BaseQuestionActivity.startSimulateWithCodeAndFlag(getActivity(), category, StringDecoder.decode("", ""), -1, true);
                break;
            default:
                break;
        }
    }
}
