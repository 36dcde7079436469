/*
 * Room database declaring four DAO accessors; Room generates the implementing class, and each
 * method returns the DAO type it declares.
 */
package com.elsatro.usage;

import unnamed.AppUsageDao;
import unnamed.DatelyDao;
import androidx.room.RoomDatabase;
import unnamed.StudyDao;
import unnamed.UsageDao;

public abstract class UsageDB extends RoomDatabase {
    public abstract DatelyDao getSentenceDao();

    public abstract StudyDao getWordDao();


    public abstract UsageDao getSyncDao();

    public abstract AppUsageDao getRecordDao();
}
