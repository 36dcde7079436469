/*
 * Runs DatabaseUtils against questions seeded in setUp: three n1 questions of the 2019 paper, q1
 * and q2 in big question 1 and q3 in big question 2, each with answer 2. Tests record answers
 * through the answer helper, then read back paper progress, wrong and favourite lists, word-book
 * and recite-word state, shadowing records and the exam list. One test builds a second database
 * file to show that a linked passage is read from the database passed in.
 */
package com.elsatro.jlpt.data.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.elsatro.baselibrary.base.AbstractApp;
import com.elsatro.jlpt.dict.model.base.WordBookBean;
import com.elsatro.jlpt.dict.model.biz.WordBean;
import com.elsatro.jlpt.dict.model.biz.WordDetailBean;
import com.elsatro.jlpt.model.biz.JlptBean;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.model.biz.ReciteWordBean;
import com.elsatro.jlpt.model.biz.speaking.FollowBean;
import com.elsatro.jlpt.model.biz.update.PassageUpdateBean;
import com.elsatro.jlpt.model.biz.update.QuestionUpdateBean;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = DatabaseUtilsTest.PlainApp.class)
public class DatabaseUtilsTest {
    /**
     * Application for these tests: a bare AbstractApp whose getContext is the application itself.
     */
    public static class PlainApp extends AbstractApp {
        @Override
        public Context getContext() {
            return this;
        }
    }

    private DatabaseUtils db;

    @Before
    public void setUp() {
        // Clears the static instance before calling getInstance; the sizes asserted below are
        // those of the three questions added here.
        DatabaseUtils.instance = null;
        db = DatabaseUtils.getInstance();
        ArrayList<QuestionUpdateBean> questions = new ArrayList<>();
        for (int no = 1; no <= 3; no++) {
            QuestionUpdateBean q = new QuestionUpdateBean();
            q.setId("q" + no);
            q.setnType("n1");
            q.setYear("2019");
            // no < 3 files q1 and q2 under big question 1 and q3 under big question 2, the split
            // that the paper and exam-list tests expect.
            q.setBigQuestionNo(no < 3 ? 1 : 2);
            q.setBigType(no < 3 ? "vocabulary" : "reading");
            q.setQuestionNo(no);
            q.setQuestion("question " + no);
            q.setQuestionAnswer("2");
            questions.add(q);
        }
        assertTrue(db.updateQuestions(questions));
    }

    /**
     * Copies the bean's answer number into its right-answer field, records the choice and saves;
     * with every answer set to 2, the tests choose 1 to be wrong and 2 to be right.
     */
    private QuestionBean answer(String id, int selected) {
        QuestionBean q = db.getQuestionBean(id);
        q.setRightAnswerNo(q.getAnswerNo());
        q.setSelectedAnswerNo(selected);
        db.saveQuestion(q);
        return q;
    }

    @Test
    public void aPaperListsItsBigQuestionsWithTheirAnsweredCounts() {
        answer("q1", 1);
        ArrayList<JlptBean> parts = db.getQuestions("n1", "2019");
        // One answered question out of the two in big question 1 is 1 of 2, which comes back as
        // 50; big question 2 has none answered.
        assertEquals(2, parts.size());
        assertEquals(2, parts.get(0).getTotal());
        assertEquals(50, parts.get(0).getProgress());
        assertEquals(0, parts.get(1).getProgress());
    }

    @Test
    public void aWrongAnswerStaysAWrongQuestionUntilAnsweredRight() {
        answer("q1", 1);
        // With only the fourth flag set, q1 is listed after a wrong choice; once answered right it
        // moves to the fifth flag's list until removeWrongQuestion takes it out.
        assertEquals(1, db.queryWrongQuestions("n1", false, false, true, false, false).size());
        answer("q1", 2);
        assertTrue(db.queryWrongQuestions("n1", false, false, true, false, false).isEmpty());
        assertEquals(1, db.queryWrongQuestions("n1", false, false, false, true, false).size());
        assertTrue(db.removeWrongQuestion("q1", 1));
        assertTrue(db.queryWrongQuestions("n1", false, false, true, true, false).isEmpty());
        assertEquals(1, db.countByFlag(true));
    }

    @Test
    public void favouriteQuestionsAreListedPerLevelUntilRemoved() {
        QuestionBean q = db.getQuestionBean("q3");
        // The mark shows in the check, in the per-level list and in the extra of a bean read again
        // by id.
        db.setFavourite(q, true);
        assertTrue(db.isQuestionFavourite(q));
        assertEquals("q3", db.queryFavouriteQuestions("n1").get(0).getId());
        assertTrue(db.getQuestionBean("q3").getQuestionBeanExtra().isFavourite());
        db.setFavourite(q, false);
        assertTrue(db.queryFavouriteQuestions("n1").isEmpty());
    }

    @Test
    public void showingAWordLeavesTheWordBookAndABookWithWordsIsKeptUnlessForced() {
        // a recite card asks for its star each time it is shown: that changes no word book
        assertFalse(db.toggleWordBook(new WordBookBean("猫", null, 0L)));
        assertFalse(db.toggleWordBook(new WordBookBean("猫", null, 0L)));
        db.addWordBook(new WordBookBean("猫", null, 0L));
        assertTrue(db.toggleWordBook(new WordBookBean("猫", null, 0L)));
        assertTrue(db.toggleWordBook(new WordBookBean("猫", null, 0L)));

        // 1 for a new category name, -1 when the name already exists.
        assertEquals(1, db.saveCategory("animals", false));
        assertEquals(-1, db.saveCategory("animals", false));
        WordBookBean dog = new WordBookBean("犬", null, 0L);
        dog.setCategory("animals");
        db.addWordBook(dog);
        // A category holding a word is kept unless forced; the forced delete also takes the word
        // out of the word book.
        assertFalse(db.deleteCategory("animals", false));
        assertTrue(db.deleteCategory("animals", true));
        assertFalse(db.isInWordBook(dog));
    }

    @Test
    public void aWordRecitedRightIsDueLaterAndOneRecitedWrongTomorrow() {
        db.saveWordList(new ArrayList<>(Arrays.asList("猫", "犬")), "library", true);
        assertEquals(2, db.queryDailyReciteWords(10, false, false, "", false, 10).size());
        // Scores of 100 and 50 for the two saved words; the first then has proficiency 1 and a
        // next time after today.
        db.updateWordStatus(Arrays.asList(new WordBean("猫")), 100, false);
        db.updateWordStatus(Arrays.asList(new WordBean("犬")), 50, false);
        ReciteWordBean cat = db.getReciteWord("猫", false);
        assertEquals(1, cat.getProficiency());
        assertTrue(cat.getNextTime().compareTo(DatabaseUtils.today()) > 0);
        assertEquals(2, db.getReciteStats(-1, false)[1]);
        assertTrue(db.queryDailyReciteWords(10, false, false, "", true, 0).isEmpty());
    }

    @Test
    public void aWordMarkedKnownIsNotAmongTodaysNewWords() {
        db.saveWordList(new ArrayList<>(Arrays.asList("鳥", "魚")), "animals", true);
        // Status -2 on one of two new words leaves only the other in today's list.
        db.updateReciteStatus(new ArrayList<>(Arrays.asList(new WordDetailBean("鳥"))), -2, false);
        List<ReciteWordBean> today = db.queryDailyReciteWords(10, false, false, "", false, 10);
        assertEquals(1, today.size());
        assertEquals("魚", today.get(0).getWord());

        // A second list saved with true keeps the -2 word's proficiency but drops the word never
        // studied.
        db.saveWordList(new ArrayList<>(Arrays.asList("猫")), "pets", true);
        assertEquals(-2, db.getReciteWord("鳥", false).getProficiency());
        assertNull(db.getReciteWord("魚", false));
    }

    @Test
    public void aListeningQuestionListsOnlyItsOwnShadowingRecords() {
        for (int no = 1; no <= 2; no++) {
            FollowBean follow = new FollowBean();
            follow.setnType("n1");
            follow.setYear("2019");
            follow.setBigQuestionNo(1);
            follow.setQuestionNo(no);
            db.saveFollowRecord(follow, "");
        }
        // The two records share paper and big question and differ by question number; asking for 1
        // gets just its own.
        List<FollowBean> records = db.queryFollowRecords("n1", "2019", 1, 1);
        assertEquals(1, records.size());
        assertEquals(1, records.get(0).getQuestionNo());
    }

    @Test
    public void aPaperWithNoYearListsTheBigQuestionsOfEachYear() {
        // A null year still lists both big questions of the seeded paper, each tagged 2019.
        ArrayList<JlptBean> parts = db.getExamList("n1", null);
        assertEquals(2, parts.size());
        assertEquals("2019", parts.get(0).getYear());
    }

    @Test
    public void aQuestionsPassageIsReadFromTheDatabaseItIsGiven() {
        // A separate database file given the tables of DatabaseUtils.SCHEMA, so the passage p1
        // exists only there.
        SQLiteDatabase bank = SQLiteDatabase.openOrCreateDatabase(new java.io.File(AbstractApp.getInstance().getCacheDir(), "bank.db"), null);
        for (String sql : DatabaseUtils.SCHEMA) {
            bank.execSQL(sql);
        }
        PassageUpdateBean passage = new PassageUpdateBean();
        passage.setPassage("a passage");
        bank.execSQL("INSERT INTO content (kind, id, data) VALUES (?, ?, ?)", new Object[]{DatabaseUtils.PASSAGE, "p1", DatabaseUtils.toJson(passage)});
        QuestionBean q = db.getQuestionBean("q1");
        q.setLinkTo("p1");
        // loadLinkedData follows q1's link to p1 in bank, the database it is handed.
        DatabaseUtils.loadLinkedData(q, bank);
        assertEquals("a passage", q.getPassage());
    }
}
