/*
 * Holds one quiz question's content, display flags and the user's answer, and converts answers
 * between the order options are shown on screen and the order they are stored. optionOrderMap maps
 * a 0-based displayed index to a 0-based stored index, and the two static converters translate
 * 1-based numbers through it. Single-choice answers live in selectedAnswerNo, multiple-choice in
 * selectedAnswerNos, underline ordering in starOrderMap and fill-blank in userAnswerMap;
 * getPersistenceAnswerNo and getPersistenceAnswerStr fold whichever applies into a storable value.
 * Only the id, the answer numbers and the two answer maps go into a Parcel; the other state is
 * built again on the receiving side.
 */
package com.elsatro.jlpt.model.biz;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import com.elsatro.jlpt.utils.TextTokenizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import unnamed.JsonUtils;
import unnamed.StringDecoder;

public class QuestionBean extends QuestionBeanBase implements TextTokenizer.Tokenizable {
    private String id;

    private String linkTo;
    /**
     * Starts at -1 until a right answer is assigned through setRightAnswerNo or restored from a
     * Parcel.
     */
    private int rightAnswerNo = -1;
    /**
     * 按界面显示顺序的选中答案（从1开始）
     */
    private int selectedAnswerNo = -1;

    /**
     * Keys are 1-based displayed answer numbers and a true value means selected; entries holding
     * false are skipped by both answer-folding methods.
     */
    private SparseBooleanArray selectedAnswerNos = new SparseBooleanArray(4);
    private SparseBooleanArray rightAnswerNos = new SparseBooleanArray(4);
    private ArrayList<String> optionList; // 选项列表
    private ArrayList<String> optionTransList;// 选项翻译
    private Spannable questionSpan; // 题干
    private String questionTrans; // 翻译
    private ArrayList<Spannable> optionSpanList;

    private Spannable analysisSpan; // 本题解析
    private QuestionBeanExtra questionBeanExtra;

    /**
     * option printed sort order map to db sort order map.
     */
    private SparseIntArray optionOrderMap = new SparseIntArray(4);
    /**
     * Filled and read only by callers through getOptionRatioMap; this class never reads it.
     */
    private SparseArray<Float> optionRatioMap = new SparseArray<>(4);
    /**
     * 作为下划线填空时，保存下划线位置与所填选项（界面顺序）的对应关系
     */
    private SparseIntArray starOrderMap = new SparseIntArray(4);
    /**
     * Exposed only through its getter and setter; no method here reads it.
     */
    private SparseIntArray starPositionMap = new SparseIntArray(4);
    private int starIndex = -1; // 标记当前要填写的*位置
    private HashMap<String, String> answerMap = new HashMap<>();
    private HashMap<String, String> userAnswerMap = new HashMap<>();

    private String userAnswerStr;
    private String aiAnalysis = ""; // AI解析
    private boolean isShowAnalysis = false; // 即时的显示题目解析标记
    private boolean isShowAIAnalysis = false; // 即时的显示AI解析标记

    private String localFileName; // 本地资源对应的文件名
    private long clientUpdateTime; // 本地更新时间

    private int rangeQuestionNo;

    private int likeStatus = 0;
    private int startTime;
    private int endTime;
    private int viewed = 0;

    private boolean isShowRightAnswer = false; // 即时的显示答案标记
    private boolean isShowExtraOption = false; // 是否显示更多选项
    private boolean isShowTrans = false; // 是否显示翻译

    private boolean isAnswerInserted = false; // 答案选择是否插入完毕

    private boolean isShowNote = false; // 是否显示笔记

    private boolean isShowAnalysisTriggered = false; // 非持久化的标记

    /**
     * 是否已完成分词标记
     */
    private boolean isTokenized = false;

    /**
     * HashMap<原文, 分词目标>
     */
    private HashMap<String, String> tokenizeTargets = new HashMap<>();

    /**
     * Converts a 1-based db answer number into the 1-based displayed answer number, or -1 if it is not mapped.
     */
    public static int convertDbAnswerNoToSelectedAnswerNo(SparseIntArray array, int dbAnswerNo) {
        // SparseIntArray.indexOfValue returns the first matching entry in ascending key order.
        // Example: map {0→2, 1→0, 2→1}, db answer 1 looks for value 0, finds it at key 1 and
        // returns 2.
        int index = array.indexOfValue(dbAnswerNo - 1);
        if (index >= 0) {
            // 获得其对应的key
            int key = array.keyAt(index);
            return key + 1;
        } else {
            return -1;
        }
    }

    /**
     * Converts a 1-based displayed answer number into the 1-based db answer number, or -1 if it is not mapped.
     */
    public static int convertSelectedAnswerNoToDbAnswerNo(SparseIntArray array, int selectedAnswerNo) {
        // Example with map {0→2, 1→0}: displayed answer 1 reads key 0, gets value 2 and returns db
        // answer 3. An unselected -1 looks up key -2, which is absent, so the result is -1.
        int index = array.indexOfKey(selectedAnswerNo - 1);
        if (index >= 0) {
            return array.valueAt(index) + 1;
        } else {
            return -1;
        }
    }

    /**
     * Keyed by raw text, so a second call with the same raw text replaces the earlier target.
     */
    public void addTokenizeTarget(String rawText, String targetText) {
        tokenizeTargets.put(rawText, targetText);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        QuestionBean that = (QuestionBean) o;
        // Identity rests on id alone, matching hashCode. Both dereference id, so it must be set
        // before a bean goes into a hash-based collection or is compared.
        return this.id.equals(that.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    public String getAiAnalysis() {
        return aiAnalysis;
    }

    public Spannable getAnalysisSpan() {
        return analysisSpan;
    }

    public HashMap<String, String> getAnswerMap() {
        return answerMap;
    }

    public long getClientUpdateTime() {
        return clientUpdateTime;
    }

    /**
     * Builds the answer as the user sees it. Single choice returns the displayed number as it is,
     * which is "-1" when nothing is chosen. Types other than single, multi or underline ordering
     * get an empty string.
     */
    public String getDisplaySelectedAnswer() {
        if (isSingle()) {
            return String.valueOf(selectedAnswerNo);
        } else if (isMulti()) {
            List<Integer> answerNoList = new ArrayList<>();
            // 获得所有选中的answer no
            for (int i = 0; i < selectedAnswerNos.size(); i++) {
                int answerNo = selectedAnswerNos.keyAt(i);
                boolean result = selectedAnswerNos.get(answerNo, false);
                if (result) {
                    answerNoList.add(answerNo);
                }
            }
            // 排序
            Collections.sort(answerNoList, new Comparator<Integer>() {
                @Override
                public int compare(Integer lhs, Integer rhs) {
                    return lhs - rhs;
                }
            });

            int result = 0;
            // 按位拼接成数字
            for (int i = 0; i < answerNoList.size(); i++) {
                // Each number takes one decimal digit, most significant first: sorted [1, 3] gives
                // 1*10 + 3 = 13. Math.pow returns a double, and the compound assignment narrows
                // the sum back to int.
                result += (answerNoList.get(i) * Math.pow(10, answerNoList.size() - i - 1));
            }
            return String.valueOf(result);
        } else if (isUnderlineOrder()) {
            // 画线排序
            List<Integer> answerNoList = new ArrayList<>();
            // 获得所有选中的answer no
            for (int i = 0; i < starOrderMap.size(); i++) {
                // Blanks are walked in ascending key order, and that order is kept with no sort,
                // because the sequence is the answer. Unlike the multi branch, these numbers are
                // converted to db numbers.
                int answerNo = starOrderMap.valueAt(i); // 获得的是ui选项的index
                // Example: starOrderMap {0→2, 1→0} and optionOrderMap {0→1, 1→3, 2→0}. Blank 0
                // holds displayed index 2, which becomes displayed number 3 and db number 1. Blank
                // 1 holds index 0, which maps to db number 2. The result is "12". An unmapped
                // index adds -1.
                int dbAnswerNo = convertSelectedAnswerNoToDbAnswerNo(optionOrderMap, answerNo + 1);
                answerNoList.add(dbAnswerNo);
            }

            int result = 0;
            // 按位拼接成数字
            for (int i = 0; i < answerNoList.size(); i++) {
                result += (answerNoList.get(i) * Math.pow(10, answerNoList.size() - i - 1));
            }
            return String.valueOf(result);
        } else {
            return "";
        }
    }

    public int getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public String getLinkTo() {
        return linkTo;
    }

    public String getLocalFileName() {
        return localFileName;
    }

    public ArrayList<String> getOptionList() {
        return optionList;
    }

    public SparseIntArray getOptionOrderMap() {
        return optionOrderMap;
    }

    public SparseArray<Float> getOptionRatioMap() {
        return optionRatioMap;
    }

    public ArrayList<Spannable> getOptionSpanList() {
        return optionSpanList;
    }

    public ArrayList<String> getOptionTransList() {
        return optionTransList;
    }

    /**
     * 获得当前题目的答案(已转换成DB sort数字)
     */
    public int getPersistenceAnswerNo() {
        // Stays 0 for question types that none of the branches handle, fill-blank included, which
        // getPersistenceAnswerStr serializes separately.
        int persistenceAnswerNo = 0;

        // 将当前选择的答案,转换成数据库位置的编号
        if (isSingle()) {
            // answerNo is inherited. When it exceeds 10, the selected number is stored without
            // going through optionOrderMap.
            if (answerNo > 10) {
                persistenceAnswerNo = selectedAnswerNo;
            } else {
                // convert selected answer no to db answer no
                persistenceAnswerNo = convertSelectedAnswerNoToDbAnswerNo(optionOrderMap, selectedAnswerNo);
            }
        } else if (isMulti()) {
            List<Integer> answerNoList = new ArrayList<>();
            // 获得所有选中的answer no
            for (int i = 0; i < selectedAnswerNos.size(); i++) {
                int selectedAnswerNo = selectedAnswerNos.keyAt(i);
                boolean result = selectedAnswerNos.get(selectedAnswerNo, false);
                if (result) {
                    // Each number is converted to db order before sorting, so stored digits follow
                    // db order. Example: displayed {1, 3} with map {0→2, 2→0} gives db 3 and 1,
                    // sorted to 13.
                    int dbAnswerNo = convertSelectedAnswerNoToDbAnswerNo(optionOrderMap, selectedAnswerNo);
                    answerNoList.add(dbAnswerNo);
                }
            }
            // 排序
            Collections.sort(answerNoList, new Comparator<Integer>() {
                @Override
                public int compare(Integer lhs, Integer rhs) {
                    return lhs - rhs;
                }
            });

            // 按位拼接成数字
            for (int i = 0; i < answerNoList.size(); i++) {
                persistenceAnswerNo += (answerNoList.get(i) * Math.pow(10, answerNoList.size() - i - 1));
            }
        } else if (isUnderlineOrder()) {
            // 画线排序
            List<Integer> answerNoList = new ArrayList<>();
            // 获得所有选中的answer no
            for (int i = 0; i < starOrderMap.size(); i++) {
                int selectedAnswerNo = starOrderMap.valueAt(i); // 获得的是ui选项的index
                // The stored index is 0-based, so it is shifted to a 1-based displayed number
                // before conversion, as in getDisplaySelectedAnswer.
                int dbAnswerNo = convertSelectedAnswerNoToDbAnswerNo(optionOrderMap, selectedAnswerNo + 1);
                answerNoList.add(dbAnswerNo);
            }

            // 按位拼接成数字
            for (int i = 0; i < answerNoList.size(); i++) {
                persistenceAnswerNo += (answerNoList.get(i) * Math.pow(10, answerNoList.size() - i - 1));
            }
        }

        return persistenceAnswerNo;
    }

    /**
     * 填空题返回用户答案的JSON，其它题型返回db sort no
     */
    public String getPersistenceAnswerStr() {
        // Fill-blank answers are the JSON form of userAnswerMap. Every other type is the decimal
        // string of the folded db number.
        if (isFillBlank()) {
            return JsonUtils.getInstance().toJson(userAnswerMap);
        }
        return String.valueOf(getPersistenceAnswerNo());
    }

    public QuestionBeanExtra getQuestionBeanExtra() {
        return questionBeanExtra;
    }

    public Spannable getQuestionSpan() {
        return questionSpan;
    }

    public String getQuestionTrans() {
        return questionTrans;
    }

    public int getRangeQuestionNo() {
        return rangeQuestionNo;
    }

    public int getRightAnswerNo() {
        return rightAnswerNo;
    }

    public SparseBooleanArray getRightAnswerNos() {
        return rightAnswerNos;
    }

    public int getSelectedAnswerNo() {
        return selectedAnswerNo;
    }

    /**
     * 选中答案在数据库顺序中的下标（从0开始）
     */
    public int getSelectedAnswerNoByDBSort() {
        // SparseIntArray.get returns 0 for a missing key, so an unselected answer (key -2) gives
        // the same result as the first stored option.
        return optionOrderMap.get(selectedAnswerNo - 1);
    }

    public SparseBooleanArray getSelectedAnswerNos() {
        return selectedAnswerNos;
    }

    public int getStarIndex() {
        return starIndex;
    }

    public SparseIntArray getStarOrderMap() {
        return starOrderMap;
    }

    public SparseIntArray getStarPositionMap() {
        return starPositionMap;
    }

    public int getStartTime() {
        return startTime;
    }

    @Override
    public HashMap<String, String> getTokenizeTargets() {
        return tokenizeTargets;
    }

    public HashMap<String, String> getUserAnswerMap() {
        return userAnswerMap;
    }

    public String getUserAnswerStr() {
        return userAnswerStr;
    }

    public int getViewed() {
        return viewed;
    }

    public boolean isAnswerInserted() {
        return isAnswerInserted;
    }

    public boolean isShowAIAnalysis() {
        return isShowAIAnalysis;
    }

    public boolean isShowAnalysis() {
        return isShowAnalysis;
    }

    public boolean isShowAnalysisTriggered() {
        return isShowAnalysisTriggered;
    }

    public boolean isShowExtraOption() {
        return isShowExtraOption;
    }

    public boolean isShowNote() {
        return isShowNote;
    }

    public boolean isShowRightAnswer() {
        return isShowRightAnswer;
    }

    public boolean isShowTrans() {
        return isShowTrans;
    }

    @Override
    public boolean isTokenized() {
        return isTokenized;
    }

    public void setAiAnalysis(String aiAnalysis) {
        this.aiAnalysis = aiAnalysis;
    }

    public void setAnalysisSpan(Spannable analysisSpan) {
        this.analysisSpan = analysisSpan;
    }

    public void setAnswerInserted(boolean answerInserted) {
        isAnswerInserted = answerInserted;
    }

    public void setAnswerMap(HashMap<String, String> answerMap) {
        this.answerMap = answerMap;
    }

    public void setClientUpdateTime(long clientUpdateTime) {
        this.clientUpdateTime = clientUpdateTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public void setLinkTo(String linkTo) {
        this.linkTo = linkTo;
    }

    public void setLocalFileName(String localFileName) {
        this.localFileName = localFileName;
    }

    public void setOptionList(ArrayList<String> optionList) {
        this.optionList = optionList;
    }

    public void setOptionSpanList(ArrayList<Spannable> optionSpanList) {
        this.optionSpanList = optionSpanList;
    }

    public void setOptionTransList(ArrayList<String> optionTransList) {
        this.optionTransList = optionTransList;
    }

    public void setQuestionBeanExtra(QuestionBeanExtra questionBeanExtra) {
        this.questionBeanExtra = questionBeanExtra;
    }

    public void setQuestionSpan(Spannable questionSpan) {
        this.questionSpan = questionSpan;
    }

    public void setQuestionTrans(String questionTrans) {
        this.questionTrans = questionTrans;
    }

    public void setRangeQuestionNo(int rangeQuestionNo) {
        this.rangeQuestionNo = rangeQuestionNo;
    }

    public void setRightAnswerNo(int rightAnswerNo) {
        this.rightAnswerNo = rightAnswerNo;
    }

    public void setSelectedAnswerNo(int selectedAnswerNo) {
        this.selectedAnswerNo = selectedAnswerNo;
    }

    public void setShowAIAnalysis(boolean showAIAnalysis) {
        isShowAIAnalysis = showAIAnalysis;
    }

    /**
     * Turning analysis on also reveals the right answer and records that the reveal happened.
     * Turning it off clears only the analysis flag.
     */
    public void setShowAnalysis(boolean showAnalysis) {
        isShowAnalysis = showAnalysis;

        // 最终答案都要一并显示
        if (showAnalysis) {
            // isShowAnalysisTriggered is not written to the Parcel, so it lasts only for this
            // instance.
            isShowAnalysisTriggered = true;
            isShowRightAnswer = true;
        }
    }

    public void setShowAnalysisTriggered(boolean showAnalysisTriggered) {
        isShowAnalysisTriggered = showAnalysisTriggered;
    }

    public void setShowExtraOption(boolean showExtraOption) {
        isShowExtraOption = showExtraOption;
    }

    public void setShowNote(boolean showNote) {
        isShowNote = showNote;
    }

    /**
     * Mirrors setShowAnalysis. It assigns the other flag directly instead of calling that setter,
     * so the two setters never call each other in a loop.
     */
    public void setShowRightAnswer(boolean showRightAnswer) {
        isShowRightAnswer = showRightAnswer;

        // 解析也要一并显示
        if (showRightAnswer) {
            isShowAnalysisTriggered = true;
            isShowAnalysis = true;
        }
    }

    public void setShowTrans(boolean showTrans) {
        isShowTrans = showTrans;
    }

    public void setStarIndex(int starIndex) {
        this.starIndex = starIndex;
    }

    public void setStarOrderMap(SparseIntArray starOrderMap) {
        this.starOrderMap = starOrderMap;
    }

    public void setStarPositionMap(SparseIntArray starPositionMap) {
        this.starPositionMap = starPositionMap;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    @Override
    public void setTokenized(boolean tokenized) {
        isTokenized = tokenized;
    }

    public void setUserAnswerMap(HashMap<String, String> userAnswerMap) {
        this.userAnswerMap = userAnswerMap;
    }

    public void setUserAnswerStr(String userAnswerStr) {
        this.userAnswerStr = userAnswerStr;
    }

    public void setViewed(int viewed) {
        this.viewed = viewed;
    }

    /**
     * A passage with images disqualifies the question at once. A null passage skips that check.
     */
    public boolean textOnlyQuestion(PassageBean passageBean) {
        if (passageBean != null) {
            // 存在图片
            if (!passageBean.getImages().isEmpty()) {
                return false;
            }
        }

        // 题目和小题都没资源
        if (TextUtils.isEmpty(getResource())
                && !TextUtils.isEmpty(option) && !option.contains(StringDecoder.decode("", "")) && TextUtils.isEmpty(subQuestion)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class writes first. The Parcel constructor must read the same fields in the
        // same order, or every later field is misread. Spans, option lists, display flags, star
        // maps and optionOrderMap are not written, so the rebuilt bean has its default values for
        // them.
        super.writeToParcel(dest, flags);
        dest.writeString(this.id);
        dest.writeInt(this.rightAnswerNo);
        dest.writeInt(this.selectedAnswerNo);
        dest.writeSparseBooleanArray(this.selectedAnswerNos);
        dest.writeSparseBooleanArray(this.rightAnswerNos);
        dest.writeSerializable(this.answerMap);
        dest.writeSerializable(this.userAnswerMap);
    }

    /**
     * Leaves id null, so setId must be called before equals or hashCode is used.
     */
    public QuestionBean() {
    }

    public QuestionBean(String qid) {
        this.id = qid;
    }

    public QuestionBean(Parcel in) {
        // Reads back in the exact order that writeToParcel wrote. Any field added there must be
        // read here at the same position.
        super(in);
        this.id = in.readString();
        this.rightAnswerNo = in.readInt();
        this.selectedAnswerNo = in.readInt();
        this.selectedAnswerNos = in.readSparseBooleanArray();
        this.rightAnswerNos = in.readSparseBooleanArray();
        // readSerializable returns a Serializable, so the HashMap casts are unchecked. They rely
        // on writeToParcel having written HashMaps in these slots.
        this.answerMap = (HashMap<String, String>) in.readSerializable();
        this.userAnswerMap = (HashMap<String, String>) in.readSerializable();
    }

    /**
     * Android uses this static CREATOR to rebuild a QuestionBean from a Parcel through the Parcel
     * constructor and to allocate typed arrays.
     */
    public static final Parcelable.Creator<QuestionBean> CREATOR = new Parcelable.Creator<QuestionBean>() {
        @Override
        public QuestionBean createFromParcel(Parcel in) {
            return new QuestionBean(in);
        }

        @Override
        public QuestionBean[] newArray(int size) {
            return new QuestionBean[size];
        }
    };
}
