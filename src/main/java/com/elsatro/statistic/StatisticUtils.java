/*
 * Provides a process-wide entry point to an encrypted Room statistics database and wraps its DAO
 * calls in RxJava Singles. getInstance builds one StatisticUtils, whose constructor opens the
 * database through SQLCipher's factory and registers the version 1 to 2 migration. Inserting
 * statistics writes the rows, then derives one filter row per statistic by parsing its JSON
 * content into a string map. refreshIfDue and loadIfEmpty share an hour-long gate on lastCheckTime
 * and deliver results on io threads, while the three query methods deliver results on the Android
 * main thread.
 */
package com.elsatro.statistic;

import com.google.gson.reflect.TypeToken;
import com.elsatro.baselibrary.base.AbstractApp;
import com.elsatro.statistic.model.StatisticBean;
import com.elsatro.statistic.model.StatisticFilterBean;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import net.zetetic.database.sqlcipher.SupportOpenHelperFactory;

import unnamed.FileUtils;
import unnamed.JsonUtils;
import unnamed.Logger2;
import androidx.room.migration.Migration;
import unnamed.QueryText;
import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class StatisticUtils {

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built instance.
     */
    public static volatile StatisticUtils instance;
    public StatisticDB database;

    public static final String logTag =   QueryText.decode("", "");
    /**
     * Upgrades a version 1 file by running one decoded statement; its target version 2 matches the
     * schema version the generated open helper declares.
     */
    public static final Migration migration = new Migration(1, 2) {


        @Override
        public void migrate(SupportSQLiteDatabase database) {

            database.execSQL(
                     QueryText.decode("", "")
            );


        }
    };

    public StatisticUtils() {
        // The key is the decoded text encoded with a decoded charset name. Changing either gives
        // different bytes, and an existing encrypted file will not open with them.
        byte[] passphrase =  QueryText.decode("", "").getBytes(Charset.forName( QueryText.decode("", "")));
        SupportOpenHelperFactory factory = new SupportOpenHelperFactory(passphrase);
        // Uses the application context from AbstractApp, and the SQLCipher factory replaces Room's
        // default open helper.
        database = Room.databaseBuilder(AbstractApp.getInstance(), StatisticDB.class,  QueryText.decode("", ""))
                .addMigrations(migration).openHelperFactory(factory).build();

    }

    /**
     * The unlocked read skips synchronization once the instance exists. The second check under the
     * class lock stops two threads from both constructing and opening the database.
     */
    public static StatisticUtils getInstance() {
        if (instance == null) {
            synchronized (StatisticUtils.class) {
                if (instance == null) {
                    instance = new StatisticUtils();
                }
            }
        }
        return instance;
    }

    /**
     * @param filter 过滤条件
     */
    public Single refreshIfDue(final String filter) {
        // Hour gate: 1000 * 60 * 60 = 3,600,000 ms. Until that much time has passed since
        // lastCheckTime, the Single just emits false without touching the database. lastCheckTime
        // starts at 0, so the first call passes.
        long now = System.currentTimeMillis();
        if (now - lastCheckTime < 1000 * 60 * 60) {
            return Single.just(false);
        }
        return database.getStatisticDao().getCountSingle()
                .map(new Function<Integer, Boolean>() {
                    @Override
                    public Boolean apply(Integer integer) throws Exception {
                        // An empty table emits true. Otherwise, three DAO counts for the filter
                        // are taken over the ranges 0 to 40, 60 to 100 and 0 to 100.
                        if (integer > 0) {
                            int count0If40 = database.getStatisticDao().countMatching(filter, 0f, 40f);
                            int count60If100 = database.getStatisticDao().countMatching(filter, 60f, 100f);
                            int countIf100 = database.getStatisticDao().countMatching(filter, 0f, 100f);
                            Logger2.debug(QueryText.decode("", ""),  QueryText.decode("", "")
                                    + count0If40 +  QueryText.decode("", "")
                                    + count60If100 +  QueryText.decode("", "")
                                    + countIf100);
                            // Clears when every match falls in one sub-range. Counts 12, 0, 12
                            // clear, while 5, 4, 12 emit false. A filter matching nothing gives 0,
                            // 0, 0 and also clears.
                            if (count0If40 == countIf100 ||
                                    count60If100 == countIf100) {
                                // The hour is rechecked at the moment of clearing. lastCheckTime
                                // is stamped before the deletes, so a later call within the hour
                                // is held off by the gate above.
                                if (System.currentTimeMillis() - lastCheckTime > 1000 * 60 * 60) {
                                    lastCheckTime = System.currentTimeMillis();
                                    // Both the statistics and their filter rows are deleted, so
                                    // the two tables stay in step.
                                    database.getStatisticDao().clearAll();
                                    database.getStatisticDao().clearFilters();
                                    return true;
                                }
                            }
                            return false;
                        }
                        return true;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    /**
     * Appends a decoded suffix to the field name before handing it to the DAO. The query is
     * subscribed on an io thread and its ids arrive on the Android main thread.
     */
    public Single queryRangeCount(String field, float minValue, float maxValue) {
        Logger2.debug(logTag,  QueryText.decode("", "") + field
                + QueryText.decode("", "") + minValue +  QueryText.decode("", "")
                + maxValue +  QueryText.decode("", ""));
        return database.getStatisticDao().queryIdsSingle(field +  QueryText.decode("", ""),
                minValue, maxValue).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same threading as queryRangeCount, but with a single threshold in place of a range.
     */
    public Single queryByThreshold(String keywords, float threshold) {
        Logger2.debug(logTag,  QueryText.decode("", "") + keywords
                + QueryText.decode("", "") + threshold +  QueryText.decode("", ""));
        return database.getStatisticDao().queryIds(keywords +  QueryText.decode("", ""),
                threshold).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Like queryRangeCount, but asks the DAO for matching contents instead of ids.
     */
    public Single queryRangeList(String keywords, float minValue, float maxValue) {
        Logger2.debug(logTag,  QueryText.decode("", "") + keywords
                + QueryText.decode("", "") + minValue +  QueryText.decode("", "")
                + maxValue +  QueryText.decode("", ""));
        return database.getStatisticDao().queryContents(keywords +  QueryText.decode("", ""),
                minValue, maxValue).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 插入统计信息
     */
    public void insertStatistics(List<StatisticBean> statistics) {

        // Runs on the caller's thread (importFrom calls it from an io thread). Statistics are
        // written before saveStatisticBeans derives their filter rows.
        database.getStatisticDao().insertAll(statistics);
        saveStatisticBeans(statistics);


    }

    /**
     * 插入统计信息过滤器
     */
    public void insertFilters(List<StatisticFilterBean> filters) {

        database.getStatisticDao().insertFilters(filters);

    }

    /**
     * 根据id获取统计信息
     */
    public StatisticBean getStatistic(String id) {

        return database.getStatisticDao().findById(id);

    }

    /**
     * Epoch milliseconds of the last clear made by refreshIfDue; both refreshIfDue and loadIfEmpty
     * compare against it.
     */
    public long lastCheckTime = 0;

    public Single loadIfEmpty() {
        // Shares the hour gate with refreshIfDue, so a clear there also holds this method off for
        // an hour.
        long now = System.currentTimeMillis();
        if (now - lastCheckTime < 1000 * 60 * 60) {
            return Single.just(false);
        }
        return database.getStatisticDao().getCountSingle()
                .map(new Function<Integer, Boolean>() {
                    @Override
                    public Boolean apply(Integer integer) throws Exception {
                        Logger2.info( QueryText.decode("", ""),  QueryText.decode("", "")
                                + integer +  QueryText.decode("", ""));
                        // When the count is zero, any rows getAll still returns go back through
                        // saveStatisticBeans to rebuild their filter rows, and the Single emits
                        // true; every other case emits false.
                        if (integer == 0) {
                            List<StatisticBean> list = database.getStatisticDao().getAll();
                            if (!list.isEmpty()) {
                                saveStatisticBeans(list);
                                return true;
                            }
                        }

                        return false;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    // Whether the local statistics table holds any rows.
    public Single<Boolean> checkLocalData() {
        // Unlike the query methods, the result arrives on an io thread.
        return database.getStatisticDao().getCountSingle()
                .map(new Function<Integer, Boolean>() {
                    @Override
                    public Boolean apply(Integer count) {
                        return count > 0;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    // Imports the statistics that an exported file holds (a JSON list); false when it holds none.
    public Single<Boolean> importFrom(final String path) {
        // fromCallable defers the file read until subscription on an io thread, and any exception
        // from reading or parsing reaches the subscriber as an error rather than as false.
        return Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                File file = new File(path);
                // Missing paths and directories yield false.
                if (!file.isFile()) {
                    return false;
                }
                // The anonymous TypeToken subclass keeps the generic type, so the JSON is read as
                // a list of StatisticBean.
                List<StatisticBean> statistics = JsonUtils.getInstance().fromJson(FileUtils.readText(file),
                        new TypeToken<List<StatisticBean>>() {
                        }.getType());
                // A null parse result counts as holding nothing.
                if (statistics == null || statistics.isEmpty()) {
                    return false;
                }
                insertStatistics(statistics);
                return true;
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    /**
     * Builds one StatisticFilterBean per statistic from its id and its content, parsed as a flat
     * string-to-string JSON object, then inserts them all in one DAO call.
     */
    public final void saveStatisticBeans(List<StatisticBean> statistics) {
        List<StatisticFilterBean> filterBeans = new ArrayList<>(statistics.size());
        for (StatisticBean statistic : statistics) {
            HashMap<String, String> map = JsonUtils.getInstance().fromJson(statistic.getContent(), new TypeToken<HashMap<String, String>>() {
            }.getType());

            filterBeans.add(new StatisticFilterBean(statistic.getId(), map));
        }
        insertFilters(filterBeans);
    }

    /**
     * Runs one formatted statement per map entry inside a single transaction, so if any statement
     * throws, none of them are applied. The template takes the value twice and then the key, and
     * spaces are stripped from the value first: a value of "a b" is written as "ab".
     */
    public void insertMapEntries(HashMap<String, String> map) {
        database.runInTransaction(new Runnable() {

            @Override
            public void run() {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
                    db.execSQL(String.format( QueryText.decode("", ""),
                            entry.getValue().replaceAll(" ", ""),
                            entry.getValue().replaceAll(" ", ""),
                            entry.getKey()));
                }
            }
        });


    }

}
