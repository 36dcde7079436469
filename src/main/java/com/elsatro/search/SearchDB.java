/*
 * Room database declaring two DAO getters, which the SearchDB_Impl subclass supplies and caches.
 */
package com.elsatro.search;

import unnamed.RecordDao;
import unnamed.QuestionDao;
import androidx.room.RoomDatabase;

public abstract class SearchDB extends RoomDatabase {
    public abstract RecordDao getSearchDao();

    public abstract QuestionDao getTagDao();
}
