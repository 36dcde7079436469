/*
 * Keeps one shared in-memory list of collected exam questions, each identified by type, year, big
 * type, big-question number and question number, and turns that list into database update records.
 * Callers fill the list through loadQuestions, addQuestion or replaceQuestion. addQuestion
 * overwrites the content of a question whose key is already present rather than adding a second
 * entry. submitUpdates then walks the list in order, builds encrypted passage, big-question and
 * question records, and writes them through DatabaseUtils. QuestionCollectionBean is the element
 * type: its equals and hashCode define the key that every lookup uses, and it is Parcelable so it
 * can travel between Android components.
 */
package com.elsatro.jlpt.modules.custom.question;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.model.biz.update.BigQuestionUpdateBean;
import com.elsatro.jlpt.model.biz.update.PassageUpdateBean;
import com.elsatro.jlpt.model.biz.update.QuestionUpdateBean;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import unnamed.CipherUtils;
import unnamed.StringDecoder;
import unnamed.FileUtils;

public class QuestionCollectorUtils {

    /**
     * Every caller of getInstance shares this list, and its order matters: submitUpdates groups
     * passages and big questions by comparing each entry only with the ones before it.
     */
    public ArrayList<QuestionCollectionBean> questions = new ArrayList<>();
    public static QuestionCollectorUtils instance;

    /**
     * Creates the shared instance on first use; the second null check inside the lock stops two
     * threads that both saw null from each creating one.
     */
    public static QuestionCollectorUtils getInstance() {
        if (instance == null) {
            synchronized (QuestionCollectorUtils.class) {
                if (instance == null) {
                    instance = new QuestionCollectorUtils();
                }
            }
        }
        return instance;
    }

    /**
     * When an entry with the same key already exists, all 21 fields of the argument are copied
     * into it, so the stored object and its list position stay the same; otherwise the argument
     * itself is appended.
     */
    public void addQuestion(QuestionCollectionBean questionCollectionBean) {
        QuestionCollectionBean bean = findQuestion(questionCollectionBean);
        if (bean == null) {
            questions.add(questionCollectionBean);
        } else {
            bean.update(questionCollectionBean.getType()
                    , questionCollectionBean.getYear()
                    , questionCollectionBean.getBigType()
                    , questionCollectionBean.getBigQuestionNo()
                    , questionCollectionBean.getBigQuestion()
                    , questionCollectionBean.getQuestion()
                    , questionCollectionBean.getLink()
                    , questionCollectionBean.getQuestionTrans()
                    , questionCollectionBean.getQuestionNo()
                    , questionCollectionBean.getPassage()

                    , questionCollectionBean.getTitle()
                    , questionCollectionBean.getPassageTitle()
                    , questionCollectionBean.getPassageTrans()
                    , questionCollectionBean.getResource()
                    , questionCollectionBean.getQuestionOption()
                    , questionCollectionBean.getOptionTrans()
                    , questionCollectionBean.getExplain()
                    , questionCollectionBean.isListening()
                    , questionCollectionBean.getOptionCount()
                    , questionCollectionBean.getQaType()
                    , questionCollectionBean.getQuestionAnswer());
        }
    }

    /**
     * indexOf goes through QuestionCollectionBean.equals, so the match is by key fields only and
     * the first matching entry is returned; null means no entry shares the key.
     */
    public QuestionCollectionBean findQuestion(QuestionCollectionBean question) {
        QuestionCollectionBean bean = null;
        int idx = questions.indexOf(question);
        if (idx >= 0) {
            bean = questions.get(idx);
        }
        return bean;
    }

    public ArrayList getQuestions() {
        return questions;
    }

    /**
     * Same key-only comparison as findQuestion, so a bean with different text but the same type,
     * year, big type and numbers counts as contained.
     */
    public boolean containsQuestion(QuestionCollectionBean bean) {
        return questions.indexOf(bean) >= 0;
    }

    /**
     * Results are appended to whatever the list already holds with no key check, unlike
     * addQuestion, so loading the same type and year twice leaves each question in the list twice.
     */
    public void loadQuestions(String type, String year) {
        ArrayList<QuestionCollectionBean> queryQuestions = DatabaseUtils.getInstance().queryCollectedQuestions(type, year);
        questions.addAll(queryQuestions);
    }

    // Builds encrypted passage, big question and question updates and stores them in the database.
    @SuppressWarnings("unchecked")
    public boolean submitUpdates() throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        boolean bucReturn = false;
        ArrayList<PassageUpdateBean> passageUpdateBeans = new ArrayList<>();
        ArrayList<QuestionUpdateBean> questionUpdateBeans = new ArrayList<>();
        ArrayList<BigQuestionUpdateBean> bigQuestionUpdateBeans = new ArrayList<>();
        // Id of the most recent passage record; it is never cleared inside the loop, so it carries
        // over to later questions.
        String lastPassageId = null;
        // Content of the last passage that produced a record, used to skip consecutive questions
        // that share a passage.
        String finded = null;
        // Starts at 0, so a first bean whose bigQuestionNo is 0 produces no big-question record.
        int bigQuestionNo = 0;
        for (QuestionCollectionBean bean : questions) {
            // One id per bean, built from its five key values, is reused for the passage,
            // big-question and question records made from that bean, so those records share ids.
            String uuid = String.format(StringDecoder.decode("", ""), bean.getType(), bean.getYear(), bean.getBigType(), bean.getBigQuestionNo(), bean.getQuestionNo());

            // Questions without a passage skip this block but still go through the big-question
            // and question steps below.
            if (!TextUtils.isEmpty(bean.getPassage())) {
                String passage = FileUtils.readContent(bean.getPassage());
                // Only the immediately preceding written passage is compared, so passage contents
                // A, A, B, A give three records, from the first, third and fourth beans.
                if (finded == null || !finded.equals(passage)) {
                    PassageUpdateBean passageUpdateBean = new PassageUpdateBean();
                    passageUpdateBean.setBigQuestionNo(bean.getBigQuestionNo());
                    passageUpdateBean.setBigType(bean.getBigType());
                    passageUpdateBean.setId(uuid);
                    passageUpdateBean.setnType(bean.getType());
                    // The passage and its translation are encrypted with CipherUtils, passing a
                    // second argument decoded by StringDecoder; the title, resource and numbers
                    // stay as plain values.
                    passageUpdateBean.setPassage(CipherUtils.getInstance().encryptAes(bean.getPassage(), StringDecoder.decode("", "")));
                    passageUpdateBean.setPassageTrans(CipherUtils.getInstance().encryptAes(bean.getPassageTrans(), StringDecoder.decode("", "")));
                    passageUpdateBean.setTitle(bean.getTitle());
                    passageUpdateBean.setResource(bean.getResource());
                    passageUpdateBean.setYear(bean.getYear());
                    passageUpdateBean.setQuestionNo(bean.getQuestionNo());

                    passageUpdateBeans.add(passageUpdateBean);
                    // Both are updated only when a record is written, so later questions on the
                    // same passage link to the id of the first question that carried it.
                    finded = passage;
                    lastPassageId = uuid;
                }
            }

            // A record is written whenever the number changes from the previous bean's number, for
            // example big numbers 1, 1, 2, 2 give two records taken from the first and third
            // beans, each with that bean's question number and id.
            if (bigQuestionNo != bean.getBigQuestionNo()) {
                BigQuestionUpdateBean bigQuestionUpdateBean = new BigQuestionUpdateBean();
                bigQuestionUpdateBean.setBigQuestion(bean.getBigQuestion());
                bigQuestionUpdateBean.setBigQuestionNo(bean.getBigQuestionNo());
                bigQuestionUpdateBean.setBigType(bean.getBigType());
                bigQuestionUpdateBean.setId(uuid);
                bigQuestionUpdateBean.setnType(bean.getType());
                bigQuestionUpdateBean.setQuestionNo(bean.getQuestionNo());
                bigQuestionUpdateBean.setYear(bean.getYear());
                bigQuestionNo = bean.getBigQuestionNo();
                bigQuestionUpdateBeans.add(bigQuestionUpdateBean);
            }

            QuestionUpdateBean questionUpdateBean = new QuestionUpdateBean();
            // Listening questions are stored as -1 and all others as 0.
            questionUpdateBean.setIsListening(bean.isListening() ? -1 : 0);
            questionUpdateBean.setQaType(bean.getQaType());
            questionUpdateBean.setOptionCount(bean.getOptionCount());
            questionUpdateBean.setBigQuestionNo(bean.getBigQuestionNo());
            questionUpdateBean.setBigType(bean.getBigType());
            // Explanation, option translation, question, options and question translation are
            // encrypted the same way as the passage; the answer, counts and numbers are copied as
            // they are.
            questionUpdateBean.setExplain(CipherUtils.getInstance().encryptAes(bean.getExplain(), StringDecoder.decode("", "")));
            questionUpdateBean.setnType(bean.getType());
            questionUpdateBean.setOptionTrans(CipherUtils.getInstance().encryptAes(bean.getOptionTrans(), StringDecoder.decode("", "")));
            questionUpdateBean.setQuestion(CipherUtils.getInstance().encryptAes(bean.getQuestion(), StringDecoder.decode("", "")));
            questionUpdateBean.setQuestionAnswer(bean.getQuestionAnswer());
            questionUpdateBean.setQuestionNo(bean.getQuestionNo());
            questionUpdateBean.setQuestionOption(CipherUtils.getInstance().encryptAes(bean.getQuestionOption(), StringDecoder.decode("", "")));
            questionUpdateBean.setQuestionTrans(CipherUtils.getInstance().encryptAes(bean.getQuestionTrans(), StringDecoder.decode("", "")));
            questionUpdateBean.setYear(bean.getYear());
            questionUpdateBean.setId(uuid);
            // Because lastPassageId is not reset, a question with no passage that follows one with
            // a passage still gets a link to that earlier passage; before any passage has been
            // seen, no link is set.
            if (!TextUtils.isEmpty(lastPassageId)) {
                String link = String.format(StringDecoder.decode("", ""), lastPassageId);
                questionUpdateBean.setLink(link);
            }

            questionUpdateBeans.add(questionUpdateBean);
        }

        // Big questions are written first, then passages, then questions; an empty list counts as
        // success, and the && short-circuit means that after a failed insert the later inserts are
        // not attempted, so an empty collection returns true without any database call.
        bucReturn = bigQuestionUpdateBeans.size() > 0 ? DatabaseUtils.getInstance().insertBigQuestionUpdates(bigQuestionUpdateBeans, false, true) : true;
        bucReturn = passageUpdateBeans.size() > 0 ? (bucReturn && DatabaseUtils.getInstance().insertPassageUpdates(passageUpdateBeans, false, true)) : bucReturn;
        bucReturn = questionUpdateBeans.size() > 0 ? (bucReturn && DatabaseUtils.getInstance().insertQuestionUpdates(questionUpdateBeans, false, true)) : bucReturn;
        return bucReturn;
    }

    /**
     * The new bean takes the old one's position, which keeps the order that submitUpdates relies
     * on; if the old bean is not found the list is left unchanged and the new bean is not added.
     */
    public void replaceQuestion(QuestionCollectionBean newQuestionBean, QuestionCollectionBean oldQuestionBean) {
        int idx = questions.indexOf(oldQuestionBean);
        if (idx >= 0) {
            questions.set(idx, newQuestionBean);
        }
    }

    /**
     * Holds one collected question together with its passage and translations; only type, year,
     * bigType, bigQuestionNo and questionNo take part in equality, and the other fields are
     * content that can be overwritten.
     */
    public static class QuestionCollectionBean implements Parcelable {
        public String type;
        public String year;
        public String bigType;
        public int bigQuestionNo;
        public String bigQuestion;
        public String question;
        public String link;
        public String questionTrans;
        public int questionNo;
        public String passage;
        public String title;
        public String passageTitle;
        public String passageTrans;
        public String resource;
        public String questionOption;
        public String optionTrans;
        public String explain;
        public String questionAnswer;
        public boolean isListening;
        public int optionCount;
        public int qaType;

        public QuestionCollectionBean(String type, String year, String bigType, int bigQuestionNo, String bigQuestion, String question, String link, String questionTrans, int questionNo, String passage, String title, String passageTitle, String passageTrans, String resource, String questionOption, String optionTrans, String explain, boolean isListening, int optionCount, int qaType, String questionAnswer) {
            this.type = type;
            this.year = year;
            this.bigType = bigType;
            this.bigQuestionNo = bigQuestionNo;
            this.bigQuestion = bigQuestion;
            this.question = question;
            this.link = link;
            this.questionTrans = questionTrans;
            this.questionNo = questionNo;
            this.passage = passage;
            this.title = title;
            this.passageTitle = passageTitle;
            this.passageTrans = passageTrans;
            this.resource = resource;
            this.questionOption = questionOption;
            this.optionTrans = optionTrans;
            this.explain = explain;
            this.isListening = isListening;
            this.optionCount = optionCount;
            this.qaType = qaType;
            this.questionAnswer = questionAnswer;
        }

        /**
         * Fields must be read in exactly the order writeToParcel writes them, since a Parcel is
         * read sequentially; adding a field means changing both methods in step.
         */
        public QuestionCollectionBean(Parcel in) {
            type = in.readString();
            year = in.readString();
            bigType = in.readString();
            bigQuestionNo = in.readInt();
            bigQuestion = in.readString();
            question = in.readString();
            link = in.readString();
            questionTrans = in.readString();
            questionNo = in.readInt();
            passage = in.readString();
            title = in.readString();
            passageTitle = in.readString();
            passageTrans = in.readString();
            resource = in.readString();
            questionOption = in.readString();
            optionTrans = in.readString();
            explain = in.readString();
            questionAnswer = in.readString();
            isListening = in.readByte() != 0;
            optionCount = in.readInt();
            qaType = in.readInt();
        }

        /**
         * Lets Android rebuild beans, and arrays of them, from a Parcel through the Parcel
         * constructor.
         */
        public static final Creator<QuestionCollectionBean> CREATOR = new Creator<QuestionCollectionBean>() {
            @Override
            public QuestionCollectionBean createFromParcel(Parcel in) {
                return new QuestionCollectionBean(in);
            }

            @Override
            public QuestionCollectionBean[] newArray(int size) {
                return new QuestionCollectionBean[size];
            }
        };

        /**
         * Leaves every string null, the numbers 0 and isListening false; equals and hashCode
         * accept the null fields.
         */
        public QuestionCollectionBean() {

        }

        public String getQuestionTrans() {
            return questionTrans;
        }

        public String getYear() {
            return year;
        }

        public String getType() {
            return type;
        }

        public boolean isListening() {
            return isListening;
        }

        /**
         * Overwrites every field, including the key fields; when called from addQuestion those key
         * values come from an equal bean, so the key does not change and the list stays
         * consistent.
         */
        public void update(String type, String year, String bigType, int bigQuestionNo, String bigQuestion, String question, String link, String questionTrans, int questionNo, String passage, String title, String passageTitle, String passageTrans, String resource, String questionOption, String optionTrans, String explain, boolean isListening, int optionCount, int qaType, String questionAnswer) {
            this.type = type;
            this.year = year;
            this.bigType = bigType;
            this.bigQuestionNo = bigQuestionNo;
            this.bigQuestion = bigQuestion;
            this.question = question;
            this.link = link;
            this.questionTrans = questionTrans;
            this.questionNo = questionNo;
            this.passage = passage;
            this.title = title;
            this.passageTitle = passageTitle;
            this.passageTrans = passageTrans;
            this.resource = resource;
            this.questionOption = questionOption;
            this.optionTrans = optionTrans;
            this.explain = explain;
            this.isListening = isListening;
            this.optionCount = optionCount;
            this.qaType = qaType;
            this.questionAnswer = questionAnswer;
        }

        public String getQuestionAnswer() {
            return questionAnswer;
        }

        public int getBigQuestionNo() {
            return bigQuestionNo;
        }

        public String getBigQuestion() {
            return bigQuestion;
        }

        public String getBigType() {
            return bigType;
        }

        public String getExplain() {
            return explain;
        }

        public String getResource() {
            return resource;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written into the Parcel.
            return 0;
        }

        public String getQuestionOption() {
            return questionOption;
        }

        /**
         * Two beans are equal when their class, both numbers, type, bigType and year match; null
         * strings are equal only to null, and question text, passage and answer are ignored.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            QuestionCollectionBean bean = (QuestionCollectionBean) o;

            if (bigQuestionNo != bean.bigQuestionNo) return false;
            if (questionNo != bean.questionNo) return false;
            if (type != null ? !type.equals(bean.type) : bean.type != null) return false;
            if (bigType != null ? !bigType.equals(bean.bigType) : bean.bigType != null)
                return false;
            return year != null ? year.equals(bean.year) : bean.year == null;
        }

        @Override
        public int hashCode() {
            // Uses the same five fields as equals, so equal beans always hash alike, for example
            // two beans that differ only in their explanation give the same value.
            int result = type != null ? type.hashCode() : 0;
            result = 31 * result + (year != null ? year.hashCode() : 0);
            result = 31 * result + (bigType != null ? bigType.hashCode() : 0);
            result = 31 * result + bigQuestionNo;
            result = 31 * result + questionNo;
            return result;
        }

        public int getOptionCount() {
            return optionCount;
        }

        public String getOptionTrans() {
            return optionTrans;
        }

        public String getPassage() {
            return passage;
        }

        public String getTitle() {
            return title;
        }

        public String getPassageTitle() {
            return passageTitle;
        }

        public String getPassageTrans() {
            return passageTrans;
        }

        public int getQaType() {
            return qaType;
        }

        /**
         * Strings and ints are written in declaration order except questionAnswer, which comes
         * before isListening; the boolean is stored as byte 1 or 0 and read back as true for any
         * nonzero byte.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(type);
            dest.writeString(year);
            dest.writeString(bigType);
            dest.writeInt(bigQuestionNo);
            dest.writeString(bigQuestion);
            dest.writeString(question);
            dest.writeString(link);
            dest.writeString(questionTrans);
            dest.writeInt(questionNo);
            dest.writeString(passage);
            dest.writeString(title);
            dest.writeString(passageTitle);
            dest.writeString(passageTrans);
            dest.writeString(resource);
            dest.writeString(questionOption);
            dest.writeString(optionTrans);
            dest.writeString(explain);
            dest.writeString(questionAnswer);
            dest.writeByte((byte) (isListening ? 1 : 0));
            dest.writeInt(optionCount);
            dest.writeInt(qaType);
        }

        public String getQuestion() {
            return question;
        }

        public String getLink() {
            return link;
        }

        public int getQuestionNo() {
            return questionNo;
        }

    }
}
