package com.elsatro.jlpt.data.local;

import android.database.Cursor;
import net.zetetic.database.sqlcipher.SQLiteDatabase;
import java.util.*;
import com.elsatro.jlpt.model.biz.stastics.AccuracyBean;
import com.elsatro.jlpt.model.biz.AnalysisRecord;
import com.elsatro.jlpt.model.biz.update.BigQuestionUpdateBean;
import com.elsatro.jlpt.model.biz.grammar.BizGrammarBean;
import com.elsatro.jlpt.model.biz.download.DownloadInfo;
import com.elsatro.jlpt.model.biz.speaking.FollowBean;
import com.elsatro.jlpt.model.biz.grammar.GrammarBean;
import com.elsatro.jlpt.model.biz.grammar.GrammarExampleBean;
import com.elsatro.jlpt.model.biz.grammar.GrammarExplainBean;
import com.elsatro.jlpt.model.biz.grammar.GrammarMixedBean;
import com.elsatro.jlpt.model.biz.ListenListBean;
import com.elsatro.jlpt.model.biz.update.ListenSentenceUpdateBean;
import com.elsatro.jlpt.model.biz.PassageBean;
import com.elsatro.jlpt.model.biz.update.PassageUpdateBean;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.model.biz.QuestionBeanExtra;
import com.elsatro.jlpt.model.biz.update.QuestionUpdateBean;
import com.elsatro.jlpt.model.biz.ReciteWordBean;
import com.elsatro.jlpt.model.biz.ReciteWordListBean;
import com.elsatro.jlpt.data.network.model.resp.RespSqlBean;
import com.elsatro.jlpt.dict.model.biz.SearchWordBean;
import com.elsatro.jlpt.model.biz.SentenceBean;
import com.elsatro.jlpt.model.biz.SentenceShowBean;
import com.elsatro.jlpt.model.biz.TestRecordBean;
import com.elsatro.jlpt.model.biz.grammar.UIGrammarBean;
import com.elsatro.jlpt.model.biz.listening.WalkmanBean;
import com.elsatro.jlpt.model.biz.listening.WalkmanPlayBean;
import com.elsatro.jlpt.dict.model.biz.WordBean;
import com.elsatro.jlpt.dict.model.base.WordBookBean;
import com.elsatro.jlpt.dict.model.biz.WordDetailBean;
import com.elsatro.jlpt.model.biz.word.WordPronBean;

public class DatabaseUtils {
    public static DatabaseUtils instance;
    public static DatabaseUtils getInstance() { return instance; }
    public static DatabaseUtils getInstance2() { return instance; }
    public Object addFavoriteGrammar(int a0, int a1) { return null; }
    public Object addGrammarToFolder(int a0, int a1) { return null; }
    public Object addGrammarsToFolder(List<UIGrammarBean> a0, Integer a1) { return null; }
    public Object addToWordBook(WordBookBean a0) { return null; }
    public Object addWord(String a0, boolean a1) { return null; }
    public Object addWordBook(WordBookBean a0) { return null; }
    public Object addWordBookWithTime(WordBookBean a0, long a1) { return null; }
    public Object addWordToBook(WordBookBean a0) { return null; }
    public static Object applyHighlight(QuestionBean a0, int a1, boolean a2) { return null; }
    public static Object applyPassageColor(PassageBean a0, int a1) { return null; }
    public static Object applyPassageStyle(PassageBean a0, int a1) { return null; }
    public static Object applyQuestionAnalysis(QuestionBean a0, int a1, String a2) { return null; }
    public Object applySqlScript(RespSqlBean a0) { return null; }
    public Object beginBatch() { return null; }
    public Object beginTransaction() { return null; }
    public static Object buildMatch(int a0, String a1, String a2) { return null; }
    public Object buildPassage(QuestionBean a0) { return null; }
    public Object clearAllRecords() { return null; }
    public Object clearCache() { return null; }
    public Object clearDatabase() { return null; }
    public Object clearLocalData() { return null; }
    public Object clearStatistics() { return null; }
    public Object clearTestRecords() { return null; }
    public Object clearUserRecords() { return null; }
    public Object close() { return null; }
    public Object closeDatabase() { return null; }
    public Object commit() { return null; }
    public Object commitTransaction() { return null; }
    public Object containsWordBook(WordBookBean a0) { return null; }
    public Object countByFlag(boolean a0) { return null; }
    public Object countRankRecords() { return null; }
    public Object countRecords(String a0, String a1, int a2) { return null; }
    public Object countWords() { return null; }
    public Object deleteCategory(String a0, boolean a1) { return null; }
    public Object deleteCategory(int a0) { return null; }
    public Object deleteCustomPaper(String a0) { return null; }
    public Object deleteSentence(SentenceShowBean a0) { return null; }
    public Object deleteWordBook(String a0, long a1) { return null; }
    public Object deleteWords(ArrayList<WordBookBean> a0) { return null; }
    public Object endBatch() { return null; }
    public Object endTransaction() { return null; }
    public Object executeStatements(ArrayList<String> a0) { return null; }
    public Object fillGrammarNotes(ArrayList a0) { return null; }
    public static Object fillQuestionFromCursor(QuestionBean a0, Cursor a1, SQLiteDatabase a2) { return null; }
    public static Object findDownloadInfo(String a0, String a1) { return null; }
    public Object findLastGrammarId() { return null; }
    public Object findTitle(String a0) { return null; }
    public static Object formatPassage(PassageBean a0, int a1) { return null; }
    public static Object formatQuestion(QuestionBean a0, int a1, boolean a2) { return null; }
    public Object getAllCategories() { return null; }
    public Object getAllJlpts() { return null; }
    public Object getAllRecords() { return null; }
    public Object getAllWordHistory() { return null; }
    public Object getAllYears() { return null; }
    public Object getAnalysisRecords(String a0) { return null; }
    public Object getAverageScore() { return null; }
    public Object getCachedCollects() { return null; }
    public Object getCategories() { return null; }
    public Object getCategoryCounts(int a0) { return null; }
    public Object getCategoryQuestions(String a0, String a1, String a2, HashMap a3) { return null; }
    public Object getCollects() { return null; }
    public Object getCompletionRate() { return null; }
    public Object getDbVersion() { return null; }
    public Object getDownloadInfo(QuestionBean a0) { return null; }
    public static Object getDownloadInfo(String a0, String a1) { return null; }
    public Object getDownloadInfo(WalkmanBean a0) { return null; }
    public Object getErrorQuestions() { return null; }
    public Object getExamLevels() { return null; }
    public Object getExamList(String a0, String a1) { return null; }
    public Object getFollowList(String a0, String a1, HashMap a2) { return null; }
    public Object getGrammarBean(int a0) { return null; }
    public Object getGrammarHistory(int a0, boolean a1) { return null; }
    public Object getGrammarName(int a0) { return null; }
    public Object getJlptsByCategory(String a0) { return null; }
    public Object getLanguages() { return null; }
    public Object getLatestUpdateTime(boolean a0) { return null; }
    public Object getLeadingYear(String a0) { return null; }
    public Object getLevels() { return null; }
    public Object getLibraryNames() { return null; }
    public Object getLinkedQuestions(String a0, String a1) { return null; }
    public Object getListenList(String a0, String a1, HashMap a2) { return null; }
    public Object getMyGrammars(int a0, int a1) { return null; }
    public Object getPendingQuestions() { return null; }
    public Object getQuestion(String a0, String a1, int a2, int a3) { return null; }
    public Object getQuestionBean(String a0) { return null; }
    public Object getQuestionBeanExtra(QuestionBean a0) { return null; }
    public Object getQuestionList(String a0, String a1) { return null; }
    public Object getQuestionNos(String a0, String a1, int a2) { return null; }
    public Object getQuestionNotes(String a0) { return null; }
    public Object getQuestions(String a0, String a1) { return null; }
    public Object getRandomGrammars() { return null; }
    public Object getRandomWords() { return null; }
    public Object getReciteStats(int a0, boolean a1) { return null; }
    public Object getReciteWord(String a0, boolean a1) { return null; }
    public Object getReciteWordGroups(boolean a0) { return null; }
    public Object getSentences(String a0, String a1, int a2, int a3) { return null; }
    public Object getSentencesBySource(String a0) { return null; }
    public Object getSimulateGroups(String a0) { return null; }
    public Object getSimulateLevels() { return null; }
    public Object getSpecializationList() { return null; }
    public Object getSqlVersion() { return null; }
    public Object getStatsMap() { return null; }
    public Object getSubItems(String a0, boolean a1) { return null; }
    public Object getSubmitAnswers(Long a0) { return null; }
    public Object getTimeLines(Integer a0) { return null; }
    public Object getTotalCount() { return null; }
    public Object getTryYear(String a0) { return null; }
    public Object getVocabulary(QuestionBean a0) { return null; }
    public Object getWalkmanBeans(String a0, String a1, String a2) { return null; }
    public Object getWalkmanTotal(ArrayList<WalkmanBean> a0) { return null; }
    public Object getWordsByMode(Integer a0, boolean a1) { return null; }
    public Object getYearList(String a0) { return null; }
    public Object getYears(String a0, String a1) { return null; }
    public Object getYearsOfLevel(String a0) { return null; }
    public Object handleMissingWords(List a0) { return null; }
    public Object importCustomPaper(List<String> a0) { return null; }
    public Object insertBigQuestionUpdates(ArrayList<BigQuestionUpdateBean> a0, boolean a1, boolean a2) { return null; }
    public Object insertPassageUpdates(ArrayList<PassageUpdateBean> a0, boolean a1, boolean a2) { return null; }
    public Object insertQuestionUpdates(ArrayList<QuestionUpdateBean> a0, boolean a1, boolean a2) { return null; }
    public Object isFavorite(Integer a0) { return null; }
    public Object isFavorite(WordBookBean a0) { return null; }
    public Object isFavoriteGrammar(int a0) { return null; }
    public Object isInWordBook(WordBookBean a0) { return null; }
    public Object isPurchased(String a0, String a1, int a2) { return null; }
    public Object isQuestionFavourite(QuestionBean a0) { return null; }
    public Object keepCpuOn() { return null; }
    public Object loadCategoryItems(String a0, String a1, HashMap<String,Float> a2) { return null; }
    public Object loadDeleteItems() { return null; }
    public Object loadDownloadInfos(String a0, ArrayList a1, int a2) { return null; }
    public static Object loadExtraData(QuestionBean a0, SQLiteDatabase a1) { return null; }
    public Object loadFollowRecords(String a0, ArrayList<HashMap<String,ArrayList<ListenListBean>>> a1, HashMap<String,Float> a2) { return null; }
    public Object loadGrammarByLevel(int a0, HashMap<String,ArrayList<BizGrammarBean>> a1) { return null; }
    public Object loadGridItems(String a0, String a1) { return null; }
    public Object loadImportStates(ArrayList a0) { return null; }
    public Object loadInsertItems() { return null; }
    public Object loadLevelChoice(String a0, ArrayList a1, int a2) { return null; }
    public static Object loadLinkContent(QuestionBean a0, SQLiteDatabase a1) { return null; }
    public static Object loadLinkedData(QuestionBean a0, SQLiteDatabase a1) { return null; }
    public Object loadListenList(String a0, ArrayList<HashMap<String,ArrayList<ListenListBean>>> a1, HashMap<String,Float> a2) { return null; }
    public static Object loadNotes(QuestionBean a0, SQLiteDatabase a1) { return null; }
    public Object loadPractice(Integer a0) { return null; }
    public Object loadProgressMap(String a0, String a1) { return null; }
    public Object loadQuestions(String a0) { return null; }
    public Object loadRemoveItems() { return null; }
    public Object loadSectionItems(String a0, boolean a1) { return null; }
    public Object loadTitles() { return null; }
    public Object loadWordStates(ArrayList a0) { return null; }
    public Object loadYears() { return null; }
    public Object moveCategory(int a0, int a1) { return null; }
    public Object open() { return null; }
    public Object openDatabase() { return null; }
    public static Object parseRankSum(String a0) { return null; }
    public Object prepareUpdate() { return null; }
    public Object queryAccuracy(String a0, HashMap<String,ArrayList<AccuracyBean>> a1, boolean a2) { return null; }
    public Object queryAnalysisRecords(String a0) { return null; }
    public Object queryAnalysisRecordsInYear(String a0) { return null; }
    public Object queryByCategory(String a0) { return null; }
    public Object queryByFlags(List a0, boolean a1, boolean a2) { return null; }
    public Object queryCategories() { return null; }
    public Object queryCategoryGroups(String a0, String a1, ArrayList<HashMap<String,ArrayList<QuestionBean>>> a2, HashMap<String,List<Object>> a3) { return null; }
    public Object queryCategoryItems(String a0, String a1) { return null; }
    public Object queryCollectedQuestions(String a0, String a1) { return null; }
    public Object queryCounts(String a0, Object a1, int a2, boolean a3, boolean a4) { return null; }
    public Object queryDailyReciteWords(Integer a0, boolean a1, boolean a2, String a3, boolean a4, Integer a5) { return null; }
    public Object queryFavoriteQuestions(boolean a0, boolean a1, String a2, boolean a3) { return null; }
    public Object queryFavouriteQuestions(String a0) { return null; }
    public Object queryFollowRecords(String a0, String a1, int a2, int a3) { return null; }
    public Object queryGrammar(Integer a0) { return null; }
    public Object queryGrammarList(int a0, boolean a1) { return null; }
    public Object queryGrammarModifyBeans(String a0) { return null; }
    public Object queryGrammarStats() { return null; }
    public Object queryLevels() { return null; }
    public Object queryLocalPapers(List<String> a0) { return null; }
    public Object queryQuestionModifyBeans(String a0) { return null; }
    public Object queryQuestionText(String a0) { return null; }
    public Object queryQuestions(String a0, String a1, String a2, String a3) { return null; }
    public Object queryQuestionsByList(ArrayList<Long> a0) { return null; }
    public Object queryRandomQuestions(boolean a0, boolean a1, String a2, int a3, int a4) { return null; }
    public Object queryReciteCounts(int a0, boolean a1) { return null; }
    public Object queryReciteWord(String a0, boolean a1, boolean a2) { return null; }
    public Object queryReciteWords(ArrayList a0, boolean a1, boolean a2) { return null; }
    public Object queryRecords(String a0, String a1, int a2, int a3) { return null; }
    public Object querySentences(String a0, String a1, int a2, int a3) { return null; }
    public Object queryStatsForCategory(String a0, String a1, int a2, boolean a3, boolean a4) { return null; }
    public Object queryTodayReciteWords(Integer a0, boolean a1, boolean a2, String a3, boolean a4, Integer a5) { return null; }
    public Object queryTranslationEntries(Boolean a0, HashMap<String,String> a1) { return null; }
    public static Object queryValues(SQLiteDatabase a0, String a1, String a2) { return null; }
    public Object queryWalkmanBeans(ArrayList<WalkmanPlayBean> a0) { return null; }
    public Object queryWordBeans(String a0) { return null; }
    public Object queryWordBookWords(String a0) { return null; }
    public Object queryWordIds(int a0, boolean a1) { return null; }
    public Object queryWordStudyDates(String a0) { return null; }
    public Object queryWordStudyDatesInYear(String a0) { return null; }
    public Object queryWords(String a0) { return null; }
    public Object queryWordsByKey(String a0) { return null; }
    public Object queryWrongQuestions(String a0, boolean a1, boolean a2, boolean a3, boolean a4, boolean a5) { return null; }
    public Object refresh() { return null; }
    public Object refreshStats() { return null; }
    public Object release() { return null; }
    public Object releaseCpu() { return null; }
    public Object removeFavorite(int a0) { return null; }
    public Object removeFavoriteGrammar(int a0) { return null; }
    public Object removeFromWordBook(String a0, long a1) { return null; }
    public Object removeWordBook(String a0, long a1) { return null; }
    public Object removeWordBooks(ArrayList<WordBookBean> a0) { return null; }
    public Object removeWrongQuestion(String a0, int a1) { return null; }
    public Object renameBook(String a0, String a1) { return null; }
    public Object resetWordData() { return null; }
    public Object saveAnalysisRecord(AnalysisRecord a0) { return null; }
    public Object saveAnswerTime(QuestionBean a0, int a1, Integer a2) { return null; }
    public Object saveCategory(String a0, boolean a1) { return null; }
    public Object saveFavorite(int a0, int a1) { return null; }
    public Object saveFollowRecord(FollowBean a0, String a1) { return null; }
    public Object saveLibraryWords(ArrayList a0, String a1, boolean a2) { return null; }
    public Object saveNote(QuestionBean a0) { return null; }
    public Object saveQuestion(QuestionBean a0) { return null; }
    public Object saveRandomWords(ArrayList<WordBean> a0) { return null; }
    public Object saveReciteWord(ReciteWordBean a0, boolean a1, boolean a2) { return null; }
    public Object saveSearchHistory(ArrayList<SearchWordBean> a0) { return null; }
    public Object saveSearchHistory(List<SearchWordBean> a0) { return null; }
    public Object saveSqlVersion(int a0) { return null; }
    public Object saveTestRecord(TestRecordBean a0) { return null; }
    public Object saveTransferWords(ArrayList a0) { return null; }
    public Object saveUserAnswer(String a0, String a1) { return null; }
    public Object saveWordBook(WordBookBean a0) { return null; }
    public Object saveWordList(ArrayList a0, String a1, boolean a2) { return null; }
    public Object saveWords(ArrayList a0) { return null; }
    public Object scheduleClose() { return null; }
    public Object searchGrammars(String[] a0) { return null; }
    public Object searchWords(String a0) { return null; }
    public Object setFavourite(QuestionBean a0, boolean a1) { return null; }
    public Object setQuestionFavourite(QuestionBean a0, boolean a1) { return null; }
    public Object setSyncing(boolean a0) { return null; }
    public static Object stylePassage(PassageBean a0, int a1) { return null; }
    public Object toggleBookmark(WordBookBean a0) { return null; }
    public Object toggleWordBook(WordBookBean a0) { return null; }
    public Object updateAnswer(QuestionBean a0, boolean a1, Integer a2) { return null; }
    public Object updateBigQuestions(ArrayList<BigQuestionUpdateBean> a0) { return null; }
    public Object updateFavStatus(ArrayList<UIGrammarBean> a0) { return null; }
    public Object updateGrammarBean(UIGrammarBean a0) { return null; }
    public Object updateGrammarExamples(ArrayList<GrammarExampleBean> a0) { return null; }
    public Object updateGrammarExplains(ArrayList<GrammarExplainBean> a0) { return null; }
    public Object updateGrammarMixed(ArrayList<GrammarMixedBean> a0) { return null; }
    public Object updateGrammars(ArrayList<GrammarBean> a0) { return null; }
    public Object updateListenSentences(ArrayList<ListenSentenceUpdateBean> a0) { return null; }
    public Object updatePassages(ArrayList<PassageUpdateBean> a0) { return null; }
    public Object updateQuestion(QuestionBean a0) { return null; }
    public Object updateQuestions(ArrayList<QuestionUpdateBean> a0) { return null; }
    public Object updateReciteStatus(ArrayList<WordDetailBean> a0, int a1, boolean a2) { return null; }
    public Object updateReciteWord(ReciteWordBean a0, boolean a1) { return null; }
    public Object updateSentence(SentenceBean a0) { return null; }
    public Object updateWord(ReciteWordListBean a0) { return null; }
    public Object updateWordList(ArrayList a0, String a1, boolean a2) { return null; }
    public Object updateWordProns(ArrayList<WordPronBean> a0) { return null; }
    public Object updateWordStatus(List<WordBean> a0, Integer a1, boolean a2) { return null; }
    public Object updateWords(ArrayList<WordBookBean> a0) { return null; }
    public Object upgradeFrom(int a0) { return null; }
    public Object upgradeTables() { return null; }
}
