/*
 * Holds the filter state of a random-practice screen as LiveData, turns it into a statistics
 * query, maps the returned ids to records and groups them for display. Once observeFields has
 * registered its observers, changing a watched filter sets loading to TRUE, and the forever
 * observer on loading calls loadData. loadData runs buildStatsSingle, queries the database with
 * two flags, publishes the record count, sets loading back to FALSE, then groups the records on an
 * io thread into sorted header and group entries. onStartClicked later reads those groups from
 * results to launch a shuffled practice.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleOwner;
import android.text.Spanned;
import android.view.View;

import androidx.lifecycle.LiveData;

import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.base.BaseQuestionActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.model.biz.JlptBean;
import com.elsatro.jlpt.modules.home.RandomFragment;
import com.elsatro.statistic.StatisticUtils;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import java.util.Set;
import kotlin.Unit;
import kotlin.text.StringsKt;

public final class PracticeViewModel extends BaseViewModel {
    /**
     * Start switch; buildStatsSingle only checks that it holds a non-null value, so FALSE lets the
     * query run as well, and a change to it reloads through observeFields.
     */
    public final MutableLiveData canStart;
    public final MutableLiveData accuracyMode;
    public final MutableLiveData rangeMode;
    /**
     * Upper and lower bounds are kept as text labels; where a label holds a '%', only the text
     * before it is parsed, so a label like "40%" yields 40.
     */
    public final MutableLiveData maxValue;
    public final MutableLiveData minValue;
    public final MutableLiveData selectedCount;
    public final MutableLiveData mode;
    /**
     * The list shown to the view: header entries and group entries as built by groupRecords;
     * onStartClicked reads it back to collect ids.
     */
    public final MutableLiveData results;
    public final MutableLiveData resultReady;
    /**
     * Serves as the reload trigger as well as the busy flag: setting it TRUE runs loadData through
     * the observer added in the constructor, and loadData sets it back to FALSE.
     */
    public final MutableLiveData loading;
    /**
     * Number of records returned by the database query, counted before grouping.
     */
    public final MutableLiveData total;
    public final MutableLiveData title;
    public final MutableLiveData vip = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData filterVisibility = new MutableLiveData(View.VISIBLE);

    /**
     * Restores each filter from the names saved in RandomFragment; valueOf throws
     * IllegalArgumentException when a saved name matches no constant of its enum, so those names
     * must stay in step with the enum constants.
     */
    public PracticeViewModel() {
        // observeForever delivers the current FALSE at once, which skips loadData; LiveData does
        // not drop repeated values, so each setValue(TRUE) reaches this observer and starts
        // another load even when loading is already TRUE.
        MutableLiveData obs = new MutableLiveData(Boolean.FALSE);
        // Switching loading on starts a new query.
        obs.observeForever(new CallbackObserver(value -> {
            if ((Boolean) value) {
                loadData();
            }
            return Unit.INSTANCE;
        }));
        this.loading = obs;
        String masteryFilter = RandomFragment.getMasteryFilter();
        Intrinsics.checkNotNullExpressionValue(masteryFilter, StringDecoder.decode("", ""));
        // These fields hold display labels, not enum constants; buildStatsSingle reads the enum
        // names from RandomFragment again instead, except for the custom bounds.
        this.mode = new MutableLiveData(MasterLevel.valueOf(masteryFilter).getDisplayName());
        this.title = new MutableLiveData(App.getInstance2().getString(2131821317));
        // One boxed zero seeds both total and selectedCount.
        Integer zero = 0;
        this.total = new MutableLiveData(zero);
        this.results = new MutableLiveData(new ArrayList());
        String accuracyTypeName = RandomFragment.getAccuracyTypeName();
        Intrinsics.checkNotNullExpressionValue(accuracyTypeName, StringDecoder.decode("", ""));
        this.accuracyMode = new MutableLiveData(AccuracyMode.valueOf(accuracyTypeName).getLabel());
        String rangeTypeName = RandomFragment.getRangeTypeName();
        Intrinsics.checkNotNullExpressionValue(rangeTypeName, StringDecoder.decode("", ""));
        this.rangeMode = new MutableLiveData(RangeMode.valueOf(rangeTypeName).getLabel());
        String upperPercentName = RandomFragment.getUpperPercentName();
        Intrinsics.checkNotNullExpressionValue(upperPercentName, StringDecoder.decode("", ""));
        this.maxValue = new MutableLiveData(BoundKind.valueOf(upperPercentName).getLabel());
        String lowerPercentName = RandomFragment.getLowerPercentName();
        Intrinsics.checkNotNullExpressionValue(lowerPercentName, StringDecoder.decode("", ""));
        this.minValue = new MutableLiveData(BoundKind.valueOf(lowerPercentName).getLabel());
        this.canStart = new MutableLiveData(Boolean.FALSE);
        this.resultReady = new MutableLiveData(Boolean.FALSE);
        this.selectedCount = new MutableLiveData(zero);
    }

    public final MutableLiveData getLoading() {
        return this.loading;
    }

    public final MutableLiveData getCanStart() {
        return this.canStart;
    }

    public final MutableLiveData getTitle() {
        return this.title;
    }

    public final MutableLiveData getTotal() {
        return this.total;
    }

    public final MutableLiveData getResults() {
        return this.results;
    }

    public final MutableLiveData getAccuracyMode() {
        return this.accuracyMode;
    }

    public final MutableLiveData getMode() {
        return this.mode;
    }

    public final MutableLiveData getRangeMode() {
        return this.rangeMode;
    }

    public final MutableLiveData getMaxValue() {
        return this.maxValue;
    }

    public final MutableLiveData getMinValue() {
        return this.minValue;
    }

    public final MutableLiveData getSelectedCount() {
        return this.selectedCount;
    }

    public final MutableLiveData getResultReady() {
        return this.resultReady;
    }

    /**
     * The getters from here on give second names to fields already exposed above, so each pair
     * hands out one and the same LiveData, and a write through either name reaches the same
     * observers.
     */
    public final MutableLiveData getMasteryLabel() {
        return this.mode;
    }

    public final MutableLiveData getAccuracyLabel() {
        return this.accuracyMode;
    }

    public final MutableLiveData getRangeLabel() {
        return this.rangeMode;
    }

    public final MutableLiveData getLowerPercentLabel() {
        return this.minValue;
    }

    public final MutableLiveData getUpperPercentLabel() {
        return this.maxValue;
    }

    /**
     * getMasterOnly and getChecked both return canStart, the start switch.
     */
    public final MutableLiveData getMasterOnly() {
        return this.canStart;
    }

    /**
     * getRefresh is loading itself, so setting it TRUE starts a load.
     */
    public final MutableLiveData getRefresh() {
        return this.loading;
    }

    /**
     * getQuestionGroups is results, the grouped list.
     */
    public final MutableLiveData getQuestionGroups() {
        return this.results;
    }

    // The start switch and the filters shown by the row binding.
    public final MutableLiveData getVip() {
        return this.vip;
    }

    /**
     * getAnswerEditable shares vip, which nothing in this class changes after its FALSE start.
     */
    public final MutableLiveData getAnswerEditable() {
        return this.vip;
    }

    public final MutableLiveData getFilterVisibility() {
        return this.filterVisibility;
    }

    /**
     * Same LiveData as getFilterVisibility.
     */
    public final MutableLiveData getCheckBoxVisibility() {
        return this.filterVisibility;
    }

    public final MutableLiveData getChecked() {
        return this.canStart;
    }

    public final MutableLiveData getType() {
        return this.mode;
    }

    public final MutableLiveData getCustomModeText() {
        return this.accuracyMode;
    }

    public final MutableLiveData getOperator() {
        return this.rangeMode;
    }

    /**
     * getSubtitleText is the lower bound and getRangeText the upper bound.
     */
    public final MutableLiveData getSubtitleText() {
        return this.minValue;
    }

    public final MutableLiveData getRangeText() {
        return this.maxValue;
    }

    /**
     * getPosition is total, the record count from the last load.
     */
    public final MutableLiveData getPosition() {
        return this.total;
    }

    // Starts a practice with the found questions, shuffled, as many as the chosen count.
    public final void onStartClicked(BaseActivity baseActivity) {
        // ensureVip decides whether to go on; when it returns false nothing else happens.
        if (!baseActivity.ensureVip()) {
            return;
        }
        // Ids come from group entries only: entries whose isType() is true are skipped, and a null
        // results list leaves ids empty.
        ArrayList ids = new ArrayList();
        ArrayList groups = (ArrayList) this.results.getValue();
        if (groups != null) {
            for (Object group : groups) {
                if (!((JlptBean) group).isType()) {
                    ids.addAll(((JlptBean) group).getIds());
                }
            }
        }
        // With no ids a toast is shown instead of starting.
        if (ids.isEmpty()) {
            ToastManager.getInstance().showMessage(baseActivity.getString(2131822692));
            return;
        }
        // Shuffling before the cut gives a random subset rather than the first ids in group order.
        Collections.shuffle(ids);
        // countOptions maps the saved index to a count and min caps it: a count of 20 with 13 ids
        // starts 13 questions.
        int count = RandomFragment.countOptions[RandomFragment.getSelectedCountIndex()];
        // subList is a view of ids, so it is copied into a new ArrayList before being handed on
        // with the flag true.
        BaseQuestionActivity.startSimulateWithListFlag(baseActivity, new ArrayList(ids.subList(0, Math.min(count, ids.size()))), true);
    }

    /**
     * Chooses the statistics query for the current filters and returns a Single of ids; an
     * empty-list Single is returned when canStart or its value is null, and when custom bounds are
     * inverted.
     */
    public final Single buildStatsSingle() {
        LiveData liveData = this.canStart;
        // Only null is rejected here; TRUE and FALSE both go on to the query.
        if (liveData != null && (Boolean) liveData.getValue() != null) {
            String currentLanguage = BaseActivity.getCurrentLanguage();
            String masteryFilter = RandomFragment.getMasteryFilter();
            Intrinsics.checkNotNullExpressionValue(masteryFilter, StringDecoder.decode("", ""));
            // The mastery filter comes from the name saved in RandomFragment, not from the mode
            // label.
            MasterLevel valueOf = MasterLevel.valueOf(masteryFilter);
            switch (valueOf) {
                case MUST_MASTER:
                case MOST_MASTER:
                case MEDIUM_MASTER:
                case LESS_MASTER:
                case LEAST_MASTER:
                case NO_MASTER:
                    // Each fixed level carries its own pair; its first and second values become
                    // the lower and upper float bounds of queryRangeCount.
                    Single single = StatisticUtils.getInstance().queryRangeCount(currentLanguage, ((Number) valueOf.getRange().getFirst()).floatValue(), ((Number) valueOf.getRange().getSecond()).floatValue());
                    Intrinsics.checkNotNullExpressionValue(single, StringDecoder.decode("", ""));
                    return single;
                // CUSTOM builds its bounds from minValue and maxValue; both must be non-null, or
                // checkNotNull throws.
                case CUSTOM:
                    Object e = this.minValue.getValue();
                    Intrinsics.checkNotNull(e);
                    String str = (String) e;
                    // substringBefore returns the whole string when no '%' is present, so "35%"
                    // and "35" both parse to 35.0.
                    float parseFloat = Float.parseFloat(StringsKt.substringBefore(str, '%', str));
                    Object e2 = this.maxValue.getValue();
                    Intrinsics.checkNotNull(e2);
                    String str2 = (String) e2;
                    float parseFloat2 = Float.parseFloat(StringsKt.substringBefore(str2, '%', str2));
                    // Inverted bounds set max to min and return an empty result; with
                    // observeFields active that write fires the max observer, which sets loading
                    // TRUE and reruns the query, so min 60 with max 40 gives max 60 and a second
                    // load with both bounds at 60.
                    if (parseFloat > parseFloat2) {
                        this.maxValue.setValue(this.minValue.getValue());
                        Single just = Single.just(CollectionsKt.emptyList());
                        Intrinsics.checkNotNullExpressionValue(just, StringDecoder.decode("", ""));
                        return just;
                    }
                    // Accuracy and range types also come from the names saved in RandomFragment.
                    String accuracyTypeName = RandomFragment.getAccuracyTypeName();
                    Intrinsics.checkNotNullExpressionValue(accuracyTypeName, StringDecoder.decode("", ""));
                    AccuracyMode valueOf2 = AccuracyMode.valueOf(accuracyTypeName);
                    switch (valueOf2) {
                        // Right-accuracy queries take the percentages as given, on a 0 to 100
                        // scale.
                        case AVG_RIGHT_ACCURACY:
                            String rangeTypeName = RandomFragment.getRangeTypeName();
                            Intrinsics.checkNotNullExpressionValue(rangeTypeName, StringDecoder.decode("", ""));
                            RangeMode valueOf3 = RangeMode.valueOf(rangeTypeName);
                            switch (valueOf3) {
                                case ABOVE:
                                    StatisticUtils statisticUtils = StatisticUtils.getInstance();
                                    // ABOVE queries from the lower value up to 100.
                                    Single queryRangeCount = statisticUtils.queryRangeCount(currentLanguage, parseFloat, 100.0f);
                                    Intrinsics.checkNotNull(queryRangeCount);
                                    return queryRangeCount;
                                case BELOW:
                                    // BELOW queries from 0 up to the lower value; the upper label
                                    // is not read here.
                                    Single queryRangeCount2 = StatisticUtils.getInstance().queryRangeCount(currentLanguage, 0.0f, parseFloat);
                                    Intrinsics.checkNotNull(queryRangeCount2);
                                    return queryRangeCount2;
                                case BETWEEN:
                                    Single queryRangeCount3 = StatisticUtils.getInstance().queryRangeCount(currentLanguage, parseFloat, parseFloat2);
                                    Intrinsics.checkNotNull(queryRangeCount3);
                                    return queryRangeCount3;
                                default:
                                    throw new UnexpectedBranchException();
                            }
                        // Confuse-accuracy queries take fractions, so each percentage is divided
                        // by 100: a lower label of 30 becomes 0.3, and ABOVE then runs from 0.3 to
                        // 1.0.
                        case AVG_CONFUSE_ACCURACY:
                            String rangeTypeName2 = RandomFragment.getRangeTypeName();
                            Intrinsics.checkNotNullExpressionValue(rangeTypeName2, StringDecoder.decode("", ""));
                            RangeMode valueOf4 = RangeMode.valueOf(rangeTypeName2);
                            switch (valueOf4) {
                                case ABOVE:
                                    Single queryRangeList = StatisticUtils.getInstance().queryRangeList(currentLanguage, parseFloat / 100, 100.0f / 100);
                                    Intrinsics.checkNotNull(queryRangeList);
                                    return queryRangeList;
                                case BELOW:
                                    // BELOW passes only the lower value, as a fraction, to
                                    // queryByThreshold.
                                    Single queryByThreshold = StatisticUtils.getInstance().queryByThreshold(currentLanguage, parseFloat / 100);
                                    Intrinsics.checkNotNull(queryByThreshold);
                                    return queryByThreshold;
                                case BETWEEN:
                                    Single queryRangeList2 = StatisticUtils.getInstance().queryRangeList(currentLanguage, parseFloat / 100, parseFloat2 / 100);
                                    Intrinsics.checkNotNull(queryRangeList2);
                                    return queryRangeList2;
                                default:
                                    throw new UnexpectedBranchException();
                            }
                        default:
                            throw new UnexpectedBranchException();
                    }
                // Any enum value without a case here throws UnexpectedBranchException.
                default:
                    throw new UnexpectedBranchException();
            }
        }
        // Reached when canStart or its value is null.
        Single just2 = Single.just(CollectionsKt.emptyList());
        Intrinsics.checkNotNullExpressionValue(just2, StringDecoder.decode("", ""));
        return just2;
    }

    /**
     * Runs one load: the ids from buildStatsSingle become records through queryByFlags, the count
     * is published, then grouping runs in a second stream; both subscriptions are passed to
     * addDisposable.
     */
    public final void loadData() {
        Single single = buildStatsSingle();
        // The two flags are read when map runs on the emitted ids, not when loadData is called.
        Single dbSingle = single.map(ids -> DatabaseUtils.getInstance2().queryByFlags((List) ids, RandomFragment.isFirstFlagSet(), RandomFragment.isSecondFlagSet()));
        // No scheduler is set on this chain, so this callback runs on the thread where the query
        // Single emits.
        Disposable disposable = dbSingle.subscribe(records -> {
            List list = (List) records;
            // loading drops to FALSE as soon as records arrive, before grouping finishes, and
            // total counts records, not groups.
            this.loading.setValue(Boolean.FALSE);
            this.total.setValue(list.size());
            // Grouping runs off the main thread; the result is published on it.
            Flowable flowable = Flowable.just(list);
            Flowable grouped = flowable.map(items -> groupRecords((List) items))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            Disposable dispose = grouped.subscribe(result -> {
                // A null grouping result leaves the previous list in place.
                if (result != null) {
                    this.results.setValue(result);
                }
            }, new ErrorSubscriber());
            Intrinsics.checkNotNullExpressionValue(dispose, StringDecoder.decode("", ""));
            addDisposable(dispose);
        }, new ErrorConsumer() {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                PracticeViewModel.this.getLoading().setValue(Boolean.FALSE);
                Logger2.getInstance2().logError(t != null ? t.getMessage() : null);
            }

            @Override
            public void accept(Object o) {
                onError((Throwable) o);
            }
        });
        Intrinsics.checkNotNullExpressionValue(disposable, StringDecoder.decode("", ""));
        addDisposable(disposable);
    }

    /**
     * Builds the display list from record id strings: ids with the same key share one JlptBean
     * group, keys are sorted as strings, and each group is preceded by a header entry unless an
     * equal header is already listed.
     */
    public final ArrayList groupRecords(List list) {
        HashMap hashMap = new HashMap();
        for (Object info : list) {
            Intrinsics.checkNotNullExpressionValue(info, StringDecoder.decode("", ""));
            String idStr = (String) info;
            // Parts 0, 1 and 2 of each split id are read for every id; part 3 is read only when
            // part 1 lacks the StringDecoder constant.
            String[] splitByDash = AppFileUtils.splitByDash(idStr);
            String yearCode = splitByDash[1];
            Intrinsics.checkNotNullExpressionValue(yearCode, StringDecoder.decode("", ""));
            // Without the constant in part 1, part 3 is left-padded to two characters, so "5"
            // becomes "05" and sorts before "12" in the string order used below; with it, a
            // StringDecoder constant takes its place.
            String yearStr = !StringsKt.contains(yearCode, StringDecoder.decode("", ""), false) ? splitByDash[3].length() == 1 ? "0" + splitByDash[3] : splitByDash[3] : StringDecoder.decode("", "");
            // The key joins that value with parts 0 and 2, so part 1 takes part in grouping only
            // through the constant check.
            String key = yearStr + '-' + splitByDash[0] + '-' + splitByDash[2];
            // Group fields are set only for the first id of a key; later ids with that key just
            // add to the existing group.
            if (!hashMap.containsKey(key)) {
                hashMap.put(key, new JlptBean());
                Object obj = hashMap.get(key);
                Intrinsics.checkNotNull(obj);
                ((JlptBean) obj).setnType(splitByDash[0]);
                Object obj2 = hashMap.get(key);
                Intrinsics.checkNotNull(obj2);
                ((JlptBean) obj2).setYear(splitByDash[1]);
                Object obj3 = hashMap.get(key);
                Intrinsics.checkNotNull(obj3);
                ((JlptBean) obj3).setListening(JlptLevels.isTrialLevel(splitByDash[2]));
                String yearCode2 = splitByDash[1];
                Intrinsics.checkNotNullExpressionValue(yearCode2, StringDecoder.decode("", ""));
                // With the constant in part 1, the group is named after part 2, gets a
                // StringDecoder constant as its type and 0 as its number.
                if (StringsKt.contains(yearCode2, StringDecoder.decode("", ""), false)) {
                    Object obj4 = hashMap.get(key);
                    Intrinsics.checkNotNull(obj4);
                    ((JlptBean) obj4).setName(splitByDash[2]);
                    Object obj5 = hashMap.get(key);
                    Intrinsics.checkNotNull(obj5);
                    ((JlptBean) obj5).setType(StringDecoder.decode("", ""));
                    Object obj6 = hashMap.get(key);
                    Intrinsics.checkNotNull(obj6);
                    ((JlptBean) obj6).setBigQuestionNo(0);
                } else {
                    // Otherwise part 3 is the number and must parse as an int, or
                    // NumberFormatException ends the grouping and reaches ErrorSubscriber; part 2
                    // becomes the type and the name is the label getNumberLabel gives for that
                    // number.
                    Object obj7 = hashMap.get(key);
                    Intrinsics.checkNotNull(obj7);
                    JlptBean jlptBean = (JlptBean) obj7;
                    String numLabel = splitByDash[3];
                    Intrinsics.checkNotNullExpressionValue(numLabel, StringDecoder.decode("", ""));
                    jlptBean.setBigQuestionNo(Integer.parseInt(numLabel));
                    Object obj8 = hashMap.get(key);
                    Intrinsics.checkNotNull(obj8);
                    ((JlptBean) obj8).setType(splitByDash[2]);
                    Object obj9 = hashMap.get(key);
                    Intrinsics.checkNotNull(obj9);
                    JlptBean jlptBean2 = (JlptBean) obj9;
                    Object current = hashMap.get(key);
                    Intrinsics.checkNotNull(current);
                    jlptBean2.setName(AppFileUtils.getNumberLabel(((JlptBean) current).getBigQuestionNo()));
                }
            }
            // Each id, first or not, raises the group total by one and joins the group's ids,
            // which onStartClicked later collects.
            Object obj10 = hashMap.get(key);
            Intrinsics.checkNotNull(obj10);
            ((JlptBean) obj10).setTotal(((JlptBean) obj10).getTotal() + 1);
            Object obj11 = hashMap.get(key);
            Intrinsics.checkNotNull(obj11);
            ((JlptBean) obj11).getIds().add(idStr);
        }
        // The capacity leaves room for one header plus one group per key.
        ArrayList arrayList = new ArrayList(hashMap.size() * 2);
        Set keySet = hashMap.keySet();
        Intrinsics.checkNotNullExpressionValue(keySet, StringDecoder.decode("", ""));
        // Groups are listed in the natural order of their keys.
        Comparator<Object> keyComparator = (first, second) -> {
            Intrinsics.checkNotNull(second);
            return ((String) first).compareTo((String) second);
        };
        for (String str : (List<String>) CollectionsKt.sortedWith(keySet, keyComparator)) {
            Object obj12 = hashMap.get(str);
            Intrinsics.checkNotNull(obj12);
            String type = ((JlptBean) obj12).getType();
            Object obj13 = hashMap.get(str);
            Intrinsics.checkNotNull(obj13);
            // contains relies on JlptBean equality, so whether headers with the same type and
            // listening value repeat depends on how JlptBean compares them.
            if (!arrayList.contains(new JlptBean(type, true, ((JlptBean) obj13).isListening()))) {
                Object obj14 = hashMap.get(str);
                Intrinsics.checkNotNull(obj14);
                String type2 = ((JlptBean) obj14).getType();
                Object obj15 = hashMap.get(str);
                Intrinsics.checkNotNull(obj15);
                arrayList.add(new JlptBean(type2, true, ((JlptBean) obj15).isListening()));
            }
            // makeProgress is called on each group before it is added to the list.
            JlptBean jlptBean3 = (JlptBean) hashMap.get(str);
            if (jlptBean3 != null) {
                jlptBean3.makeProgress();
            }
            Object obj16 = hashMap.get(str);
            Intrinsics.checkNotNull(obj16);
            arrayList.add(obj16);
        }
        return arrayList;
    }

    public final void showInfoDialog(BaseActivity baseActivity) {
        Intrinsics.checkNotNullParameter(baseActivity, StringDecoder.decode("", ""));
        // The help text covers every MasterLevel from MUST_MASTER to CUSTOM: its ordinal plus one,
        // giving a 1-based position, then its display name and key, in that order.
        int ordinal = MasterLevel.MUST_MASTER.ordinal() + 1;
        String str = MasterLevel.MUST_MASTER.getDisplayName();
        String key = MasterLevel.MUST_MASTER.getKey();
        int ordinal2 = MasterLevel.MOST_MASTER.ordinal() + 1;
        String str2 = MasterLevel.MOST_MASTER.getDisplayName();
        String key2 = MasterLevel.MOST_MASTER.getKey();
        int ordinal3 = MasterLevel.MEDIUM_MASTER.ordinal() + 1;
        String str3 = MasterLevel.MEDIUM_MASTER.getDisplayName();
        String key3 = MasterLevel.MEDIUM_MASTER.getKey();
        int ordinal4 = MasterLevel.LESS_MASTER.ordinal() + 1;
        String str4 = MasterLevel.LESS_MASTER.getDisplayName();
        String key4 = MasterLevel.LESS_MASTER.getKey();
        int ordinal5 = MasterLevel.LEAST_MASTER.ordinal() + 1;
        String str5 = MasterLevel.LEAST_MASTER.getDisplayName();
        String key5 = MasterLevel.LEAST_MASTER.getKey();
        int ordinal6 = MasterLevel.NO_MASTER.ordinal() + 1;
        String str6 = MasterLevel.NO_MASTER.getDisplayName();
        String key6 = MasterLevel.NO_MASTER.getKey();
        int ordinal7 = MasterLevel.CUSTOM.ordinal() + 1;
        String str7 = MasterLevel.CUSTOM.getDisplayName();
        String key7 = MasterLevel.CUSTOM.getKey();
        // NumberFormatter.toSpanned turns the joined text into a Spanned with flag 0.
        Spanned spanned = NumberFormatter.toSpanned("" + ordinal + "" + str
                + "" + key + "" + ordinal2 + "" + str2 + "" + key2 + "" + ordinal3
                + "" + str3 + "" + key3 + "" + ordinal4 + "" + str4 + "" + key4
                + "" + ordinal5 + "" + str5 + "" + key5 + "" + ordinal6 + "" + str6
                + "" + key6 + "" + ordinal7 + "" + str7 + ""
                + key7, 0);
        // The overlay gets a DialogCallback listener and shows the text with a title read from
        // string resources.
        TipOverlay2.getInstance().setListener5(new DialogCallback()).
                showMessageFlagged(baseActivity, false, spanned, baseActivity.getString(2131821318), true);
    }

    /**
     * Ties reloading to a lifecycle owner: each of six filter fields gets an observer that sets
     * loading TRUE, which makes the constructor's observer call loadData; when the owner becomes
     * active, LiveData delivers each field's current value once, so each of these observers starts
     * a load then.
     */
    public final void observeFields(LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, StringDecoder.decode("", ""));
        this.maxValue.observe(lifecycleOwner, new CallbackObserver(value -> {
            PracticeViewModel.this.getLoading().setValue(Boolean.TRUE);
            return Unit.INSTANCE;
        }));
        this.minValue.observe(lifecycleOwner, new CallbackObserver(value -> {
            // A lower bound above the upper bound raises the upper bound.
            String upper = (String) PracticeViewModel.this.getMaxValue().getValue();
            // Bounds are compared as integers here, so both labels must hold an integer before any
            // '%': "60%" against "40%" sets max to "60%", which fires the max observer and one
            // more load besides the one below.
            if (upper != null) {
                String lower = (String) value;
                Intrinsics.checkNotNull(lower);
                if (Integer.parseInt(StringsKt.substringBefore(lower, '%', lower)) > Integer.parseInt(StringsKt.substringBefore(upper, '%', upper))) {
                    PracticeViewModel.this.getMaxValue().setValue(lower);
                }
            }
            PracticeViewModel.this.getLoading().setValue(Boolean.TRUE);
            return Unit.INSTANCE;
        }));
        // mode, canStart, accuracyMode and rangeMode only start a reload on change.
        this.mode.observe(lifecycleOwner, new CallbackObserver(value -> {
            PracticeViewModel.this.getLoading().setValue(Boolean.TRUE);
            return Unit.INSTANCE;
        }));
        this.canStart.observe(lifecycleOwner, new CallbackObserver(value -> {
            PracticeViewModel.this.getLoading().setValue(Boolean.TRUE);
            return Unit.INSTANCE;
        }));
        this.accuracyMode.observe(lifecycleOwner, new CallbackObserver(value -> {
            PracticeViewModel.this.getLoading().setValue(Boolean.TRUE);
            return Unit.INSTANCE;
        }));
        this.rangeMode.observe(lifecycleOwner, new CallbackObserver(value -> {
            PracticeViewModel.this.getLoading().setValue(Boolean.TRUE);
            return Unit.INSTANCE;
        }));
    }
}
