package com.elsatro.search;

import unnamed.RecordDao;
import unnamed.QuestionDao;
import unnamed.RoomDatabase;

public abstract class SearchDB extends RoomDatabase {
    public abstract RecordDao getSearchDao();

    public abstract QuestionDao getTagDao();
}
