/*
 * Keeps one process-wide Room UsageDB and wraps its word, sentence, sync and record DAOs. Writes
 * that go through Flowable.just(...).map(...).subscribe() return at once and run later on the io
 * scheduler, while the plain query and bulk-insert methods run on the caller's thread. Per-day
 * rows are read-modify-written: the existing row is fetched by its keys, its totals are
 * incremented and it is stored again. buildStatsReport turns the study rows into nested maps of
 * today's values, a 30-day series with 14- and 7-day tails, and a 12-month series for each
 * requested value.
 */
package unnamed;

import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import android.text.TextUtils;

import com.elsatro.baselibrary.base.AbstractApp;
import com.elsatro.dately.model.DatelyBean;
import com.elsatro.dately.model.DatelyReqParamsBean;
import com.elsatro.study.model.MonthlyState;
import com.elsatro.study.model.StudyBean;
import com.elsatro.study.model.StudyReqParamsBean;
import com.elsatro.usage.UsageDB;
import com.elsatro.usage.model.UsageBean;
import com.elsatro.usage.model.UsageReqParamsBean;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StatsRepository {
    /**
     * Built once in the constructor; every DAO call in this class goes through it, and the inner
     * Function classes reach it through getDatabase.
     */
    public UsageDB database;
    /**
     * volatile lets getInstance skip the lock once the instance is set, while still guaranteeing
     * that other threads see a fully constructed repository.
     */
    public static volatile StatsRepository instance;

    /* Schema migrations for UsageDB */
    public static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Each step runs one SQL statement from QueryText.build; Room chains the steps whose
            // start and end versions lead from the installed version to the current one.
            database.execSQL(QueryText.build("", ""));
        }
    };
    public static final Migration migration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL(QueryText.build("", ""));
        }
    };
    public static final Migration migration3To4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL(QueryText.build("", ""));
        }
    };
    public static final Migration migration4To5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL(QueryText.build("", ""));
        }
    };
    public static final Migration migration5To6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL(QueryText.build("", ""));
        }
    };

    public StatsRepository() {
        // Registering all five steps lets an older install reach version 6 through consecutive
        // steps; the database name also comes from QueryText.build. allowMainThreadQueries is not
        // called, so Room rejects queries made on the main thread.
        database = (UsageDB) Room.databaseBuilder(AbstractApp.getInstance(), UsageDB.class, QueryText.build("","")).addMigrations(migration1To2).addMigrations(migration2To3).addMigrations(migration3To4).addMigrations(migration4To5).addMigrations(migration5To6).build();
    }

    public static UsageDB getDatabase(StatsRepository repository) {
        return repository.database;
    }

    /**
     * Stores the count as text in today's type 2 note through saveAltNote.
     */
    public static void saveNoteValue(int count) {
        saveAltNote(String.valueOf(count));
    }

    public static void saveAltNote(String msg) {
        getInstance().saveDatelyNote(2, TimeHelper.getInstance().getCurrentDate(), msg);
    }

    public static void saveNote(String msg) {
        // Type 1 note for today; saveDatelyNote skips the write if the text is already present.
        getInstance().saveDatelyNote(1, TimeHelper.getInstance().getCurrentDate(), msg);
    }

    /**
     * Double-checked locking: the second null test inside the lock stops two threads that both saw
     * null from building two databases.
     */
    public static StatsRepository getInstance() {
        if (instance == null) {
            synchronized (StatsRepository.class) {
                if (instance == null) {
                    instance = new StatsRepository();
                }
            }
        }
        return instance;
    }

    /**
     * dates must hold Integers, or the cast in the loop fails. Each one is passed as the first
     * argument of every study query, and its toString keys its record in the emitted map. Both the
     * work and the delivery happen on the io scheduler, so a subscriber that updates views must
     * switch threads itself.
     */
    public Flowable buildStatsReport(List dates) {
        return Flowable.just(dates)
                .map(new Function<List, HashMap>() {
                    @Override
                    public HashMap apply(List dates) {
                        HashMap result = new HashMap();
                        NumberFormat decimalFormat = new DecimalFormat(QueryText.build("",""));
                        String maxDay = TimeHelper.getInstance().getCurrentDate();
                        // Start of the 30-day window: today minus 29 days, so today is its 30th
                        // day. If today is the 30th of a month, the window starts on the 1st.
                        String begin30Day = TimeHelper.getInstance().addDays(maxDay, -(30 - 1));
                        // The year and month of this date, parsed below, give the first of the 12
                        // monthly buckets.
                        String begin12Month = TimeHelper.getInstance().addDays(maxDay, -364);
                        for (Integer date : (List<Integer>) dates) {
                            HashMap<String, Object> record = new HashMap();
                            StudyDao studyDao = getDatabase(StatsRepository.this).getWordDao();
                            StudyBean studyBean = studyDao.findSingle(date, maxDay);
                            // Long division by 60 truncates, so 150 becomes 2; a null result
                            // stores 0 instead.
                            Long duration = studyDao.queryFirstLong(date);
                            if (duration == null) {
                                record.put(QueryText.build("",""), 0);
                            } else {
                                record.put(QueryText.build("",""), duration / 60L);
                            }
                            Long studyDuration = studyDao.querySingleLong(date);
                            if (studyDuration == null) {
                                record.put(QueryText.build("",""), 0);
                            } else {
                                record.put(QueryText.build("",""), studyDuration / 60L);
                            }
                            Long reviewCount = studyDao.getMaxUpdateTime(date);
                            if (reviewCount == null) {
                                record.put(QueryText.build("",""), 0);
                            } else {
                                record.put(QueryText.build("",""), reviewCount);
                            }
                            // studyBean is the row for this id up to today; when it is absent,
                            // each of the four keys gets a QueryText value instead.
                            if (studyBean != null) {
                                record.put(QueryText.build("",""), studyBean.getDuration() / 60);
                                record.put(QueryText.build("",""), studyBean.getStudyCount());
                                record.put(QueryText.build("",""), studyBean.getReviewCount());
                                record.put(QueryText.build("",""), studyBean.getContinueDays());
                            } else {
                                record.put(QueryText.build("",""), QueryText.build("",""));
                                record.put(QueryText.build("",""), QueryText.build("",""));
                                record.put(QueryText.build("",""), QueryText.build("",""));
                                record.put(QueryText.build("",""), QueryText.build("",""));
                            }
                            //天
                            List<StudyBean> rangeBeans = studyDao.findList(date, begin30Day, maxDay);
                            // The 7-day and 14-day lists are tails of the 30-day list and hold the
                            // same map objects, so changing one entry changes it in every list
                            // that contains it.
                            List daySpans7 = new ArrayList();
                            List daySpans14 = new ArrayList();
                            List daySpans30 = new ArrayList();
                            List monthSpans = new ArrayList();
                            // Indexes the window's rows by date string so each of the 30 days is a
                            // single map lookup; when two rows share a date, the later one wins.
                            HashMap<String, StudyBean> dateMap = new HashMap();
                            for (StudyBean studyBean_ : rangeBeans) {
                                dateMap.put(studyBean_.getDate(), studyBean_);
                            }
                            for (int i = 0; i <= 30 - 1; ++i) {
                                HashMap<String, Object> map = new HashMap<>();
                                // i - 29 runs from -29 to 0: i = 0 is begin30Day, i = 29 is today,
                                // and days with no row get zeros.
                                String reDate = TimeHelper.getInstance().addDays(maxDay, i - (30 - 1));
                                map.put(QueryText.build("",""), reDate);
                                if (dateMap.containsKey(reDate)) {
                                    map.put(QueryText.build("",""), dateMap.get(reDate).getStudyCount());
                                    map.put(QueryText.build("",""), dateMap.get(reDate).getDuration() / 60);
                                    map.put(QueryText.build("",""), dateMap.get(reDate).getReviewCount());
                                } else {
                                    map.put(QueryText.build("",""), 0);
                                    map.put(QueryText.build("",""), 0);
                                    map.put(QueryText.build("",""), 0);
                                }
                                daySpans30.add(map);
                                // Values of i from 16 to 29 are the last 14 days and values from
                                // 23 to 29 are the last 7; the 7-day test sits inside the 14-day
                                // one because 23 > 16.
                                if (i >= (30 - 14)) {
                                    daySpans14.add(map);
                                    if (i >= (30 - 7)) {
                                        daySpans7.add(map);
                                    }
                                }
                            }
                            //月
                            List<MonthlyState> monthlyStates = studyDao.getMonthlyStates(date);
                            // rt.month must be formatted like stateKey below (the year, a hyphen,
                            // then the formatted month), or no month matches and every bucket gets
                            // zeros.
                            HashMap<String, MonthlyState> monthStateMap = new HashMap();
                            for (MonthlyState rt : monthlyStates) {
                                monthStateMap.put(rt.month, rt);
                            }
                            // Expects begin12Month to split with the year at index 0 and the month
                            // at index 1; a malformed date throws from parseInt or from the array
                            // index.
                            int monthStart = Integer.parseInt(begin12Month.split(QueryText.build("",""))[1]);
                            int yearStart = Integer.parseInt(begin12Month.split(QueryText.build("",""))[0]);
                            for (int i = 0; i < 12; i++) {
                                HashMap<String, Object> map = new HashMap<>();
                                // Wraps months past 12: with monthStart 5, i = 7 gives 12 and i =
                                // 8 gives ((5 + 8) - 1) % 12 + 1 = 1, which decimalFormat then
                                // formats.
                                String month = decimalFormat.format((((monthStart + i) - 1) % 12) + 1);
                                // months past December belong to the following year
                                String stateKey = String.valueOf((monthStart + i) > 12 ? yearStart + 1 : yearStart) + "-" + month;
                                // The same key goes into three entries. For example, i = 8 above
                                // has monthStart + i = 13 > 12, so its key uses yearStart + 1.
                                map.put(QueryText.build("",""), stateKey);
                                map.put(QueryText.build("",""), stateKey);
                                map.put(QueryText.build("",""), stateKey);
                                if (monthStateMap.containsKey(stateKey)) {
                                    map.put(QueryText.build("",""), monthStateMap.get(stateKey).totalStudyCount);
                                    // Monthly duration is divided by 60 with the same truncation
                                    // as the daily values.
                                    map.put(QueryText.build("",""), monthStateMap.get(stateKey).totalDuration / 60);
                                    map.put(QueryText.build("",""), monthStateMap.get(stateKey).totalReviewCount);
                                } else {
                                    map.put(QueryText.build("",""), 0);
                                    map.put(QueryText.build("",""), 0);
                                    map.put(QueryText.build("",""), 0);
                                }
                                monthSpans.add(map);
                            }
                            HashMap<String, List> spanMap = new HashMap();
                            spanMap.put(QueryText.build("",""), daySpans7);
                            spanMap.put(QueryText.build("",""), daySpans14);
                            spanMap.put(QueryText.build("",""), daySpans30);
                            spanMap.put(QueryText.build("",""), monthSpans);
                            record.put(QueryText.build("",""), spanMap);
                            // Keyed by the id's text; a repeated id in the input overwrites its
                            // earlier record.
                            result.put(date.toString(), record);
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * Emits the rows for studyDate once, with the query run on the io scheduler.
     */
    public Flowable loadStudyBeans(String studyDate) {
        return Flowable.just(studyDate)
                .map(new Function<String, List>() {
                    @Override
                    public List apply(String date) {
                        return getDatabase(StatsRepository.this).getWordDao().findListByText(date);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * Runs on the caller's thread; queryUsageByDate makes the same DAO call.
     */
    public List queryUsageRange(String first, String end) {
        return database.getSyncDao().getUsagesBetween(first, end);
    }

    public List queryUsageByDate(String startDate, String endDate) {
        return database.getSyncDao().getUsagesBetween(startDate, endDate);
    }

    /**
     * Fire-and-forget: this returns before the insert runs on an io thread, so a read made right
     * after may not see these rows.
     */
    public void insertDatelyRecords(List records) {
        Flowable.just(records).map(new Function<List, List>() {
                @Override
                public List apply(List bus) {
                    getDatabase(StatsRepository.this).getRecordDao().insertDately(records);
                    return records;
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe();
    }

    /**
     * Same deferred pattern as insertDatelyRecords, applied to study records.
     */
    public void insertStudyRecords(List records) {
        Flowable.just(records).map(new Function<List, List>() {
            @Override
            public List apply(List bus) {
                getDatabase(StatsRepository.this).getRecordDao().insertStudy(records);
                return records;
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe();
    }

    public void insertDatelyBeans(List records) {
        // Unlike the insert*Records methods, this writes synchronously on the calling thread.
        database.getSentenceDao().insertAll(records);
    }

    public void insertStudyBeans(List records) {
        database.getWordDao().insertAll(records);
    }

    public void insertUsageBeans(List records) {
        database.getSyncDao().insertAll(records);
    }

    /**
     * just(1) only triggers the map; the value is ignored, and every row is deleted on an io
     * thread.
     */
    public void clearDately() {
        Flowable.just(1).map(new Function<Integer, Object>() {
            @Override
            public Object apply(Integer bus) {
                getDatabase(StatsRepository.this).getSentenceDao().deleteAll();
                return 1;
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe();
    }

    public void clearUsage() {
        Flowable.just(1).map(new Function<Integer, Object>() {
            @Override
            public Object apply(Integer bus) {
                getDatabase(StatsRepository.this).getSyncDao().deleteAll();
                return 1;
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe();
    }

    public void clearStudy() {
        Flowable.just(1).map(new Function<Integer, Object>() {
            @Override
            public Object apply(Integer bus) {
                getDatabase(StatsRepository.this).getWordDao().deleteAll();
                return 1;
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe();
    }

    /**
     * Deferred update of monthly records, using the same pattern as the inserts.
     */
    public void updateMonthlyRecords(List totalRecords) {
        Flowable.just(totalRecords).map(new Function<List, List>() {
             @Override
             public List apply(List bus) {
                 getDatabase(StatsRepository.this).getRecordDao().updateMonthly(totalRecords);
                 return totalRecords;
             }
         })
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe();
    }

    public long getDatelyTimestamp() {
        String timestamp = database.getSentenceDao().getMaxRemoteUpdateTime();
        // TextUtils.isEmpty covers null too, so a missing value yields 0; a non-numeric value
        // makes parseLong throw NumberFormatException.
        if (TextUtils.isEmpty(timestamp))
            return 0;
        else
            return Long.parseLong(timestamp);
    }

    public List getDatelyRecords(String date, int type) {
        return database.getSentenceDao().getByDateAndType(date, type);
    }

    public DatelyReqParamsBean getDatelyReqParams() {
        return database.getSentenceDao().getMaxRemoteParams();
    }

    public long getUsageTimestamp() {
        // Same null-or-empty-to-0 rule as getDatelyTimestamp, applied to the latest remote id
        // string.
        String timestamp = database.getSyncDao().getLatestRemoteId();
        if (TextUtils.isEmpty(timestamp))
            return 0;
        else
            return Long.parseLong(timestamp);
    }

    public List getUsageRecords(String usedDate, int id) {
        return database.getSyncDao().getUsageReqs(usedDate, id);
    }

    public UsageReqParamsBean getUsageReqParams() {
        return database.getSyncDao().getMaxRemoteInfo();
    }

    public long getStudyTimestamp() {
        // Same rule again, applied to the study table's value.
        String timestamp = database.getWordDao().querySingleString();
        if (TextUtils.isEmpty(timestamp))
            return 0;
        else
            return Long.parseLong(timestamp);
    }

    public List getStudyRecords(String studyDate, int id) {
        return database.getWordDao().findReqList(studyDate, id);
    }

    public StudyReqParamsBean getStudyReqParams() {
        return database.getWordDao().getSyncParams();
    }

    /**
     * Adds content to the note for type and date. If the stored text already holds content in any
     * of the three formatted forms, it returns without writing. Otherwise it appends content after
     * a separator, or creates a new note when none exists.
     */
    public void saveDatelyNote(final int type, String date, final String content) {
        Flowable.just(date).map(new Function<String, Object>() {
            @Override
            public Object apply(String bus) {
                DatelyBean bean = getDatabase(StatsRepository.this).getSentenceDao().findByTypeAndDate(type, bus);
                // A row with an empty date is treated as missing and replaced by a new bean.
                if (bean != null && !TextUtils.isEmpty(bean.getDate())) {
                    if (bean.getContent().startsWith(String.format(QueryText.build("",""), content)) || bean.getContent().endsWith(String.format(QueryText.build("",""), content)) || bean.getContent().contains(String.format(QueryText.build("",""), content))) {
                        return bus;
                    }
                    bean.setContent(bean.getContent() + QueryText.build("","") + content);
                } else {
                    bean = new DatelyBean(type, bus, content);
                }
                // Each write is stamped with TimeHelper's server time in milliseconds before
                // insertBean stores it.
                bean.setClientUpdateTime(String.valueOf(TimeHelper.getInstance().getServerTimeMillis()));
                getDatabase(StatsRepository.this).getSentenceDao().insertBean(bean);
                return bus;
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe();
    }

    /**
     * Read-modify-write of the study row for type and date, done on an io thread after this method
     * returns.
     */
    public void saveStudyRecord(final int type, String date, final int du, final int sc, final int rc, final int cd) {
        Flowable.just(date).map(new Function<String, Object>() {
            @Override
            public Object apply(String bus) {
                StudyBean bean = getDatabase(StatsRepository.this).getWordDao().findByModuleAndDate(type, bus);
                if (bean == null || TextUtils.isEmpty(bean.getDate())) {
                    // a new day continues the streak of the previous day, if any
                    bean = new StudyBean(type, bus);
                    // Streak example: if yesterday's row has 4 continue days, today gets 5; with
                    // no row for yesterday, the streak restarts at 1.
                    StudyBean yesterday = getDatabase(StatsRepository.this).getWordDao().findByModuleAndDate(type, TimeHelper.getInstance().getYesterdayString(bus));
                    if (yesterday != null)
                        bean.setContinueDays(yesterday.getContinueDays() + 1);
                    else
                        bean.setContinueDays(1);
                }
                // Only positive amounts are added, so the wrappers below pass 0 for the fields
                // they leave alone; negative values are ignored rather than subtracted.
                if (du > 0) bean.setDuration(bean.getDuration() + du);
                if (sc > 0) bean.setStudyCount(bean.getStudyCount() + sc);
                if (rc > 0) bean.setReviewCount(bean.getReviewCount() + rc);
                bean.setClientUpdateTime(String.valueOf(TimeHelper.getInstance().getServerTimeMillis()));
                getDatabase(StatsRepository.this).getWordDao().insert(bean);
                return bus;
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe();
    }

    public void addStudyDuration(int type, String date, int duration) {
        saveStudyRecord(type, date, duration, 0, 0, 0);
    }

    public void addReviewCount(int type, String date, int count) {
        saveStudyRecord(type, date, 0, 0, count, 0);
    }

    public void addStudyCount(int type, String date, int count) {
        saveStudyRecord(type, date, 0, count, 0, 0);
    }

    public void saveUsageRecord(final String date, final String packageName, final String title, final int duration) {
        Flowable.just(date).map(new Function<String, Object>() {
            @Override
            public Object apply(String bus) {
                // One usage row per date, package and title: an existing row gets duration added
                // to it, otherwise a row is created with this duration.
                UsageBean bean = getDatabase(StatsRepository.this).getSyncDao().getUsage(date, packageName, title);
                // A row whose getUsage is empty counts as missing.
                if (bean != null && !TextUtils.isEmpty(bean.getUsage())) {
                    bean.setDuration(bean.getDuration() + duration);
                } else {
                    bean = new UsageBean(date, packageName, title, duration);
                }
                bean.setClientUpdateTime(String.valueOf(TimeHelper.getInstance().getServerTimeMillis()));
                getDatabase(StatsRepository.this).getSyncDao().insert(bean);
                return bus;
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe();
    }

    /**
     * 获取月统计数据，异步返回
     *
     * @param id   分类序号
     * @param date 时间，为空则为总统计
     */
    public Single queryMonthlySingle(int id, String date) {
        // A null date and an empty date both choose the total query; no scheduler is set on the
        // returned Single here, so the subscriber decides the thread.
        if (TextUtils.isEmpty(date)) {
            return database.getRecordDao().queryMonthly(id);
        } else {
            return database.getRecordDao().queryMonthlyByDate(id, date);
        }

    }

    /**
     * Synchronous lookup on the calling thread.
     */
    public DatelyBean getDatelyBean(int id, String date) {
        return database.getSentenceDao().getByTypeAndDate(id, date);
    }
}
