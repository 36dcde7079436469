package com.elsatro.usage;

import unnamed.RecordDao;
import unnamed.DatelyDao;
import unnamed.np3;
import unnamed.StudyDao;
import unnamed.UsageDao;

public abstract class UsageDB extends np3 {
    public abstract DatelyDao getSentenceDao();

    public abstract StudyDao getWordDao();


    public abstract UsageDao getSyncDao();

    public abstract RecordDao getRecordDao();
}
