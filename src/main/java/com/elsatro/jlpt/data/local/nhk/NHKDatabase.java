/*
 * Declares the NHK data store as a Room database, with one abstract method for each of its four
 * DAOs for a concrete subclass to implement.
 */
package com.elsatro.jlpt.data.local.nhk;

import unnamed.CateDao;
import unnamed.DicDao;
import unnamed.NewsDao;
import unnamed.NewsDetailDao;
import androidx.room.RoomDatabase;

public abstract class NHKDatabase extends RoomDatabase {
    public abstract NewsDao newsDao();

    public abstract NewsDetailDao newsDetailDao();

    public abstract DicDao dicDao();

    public abstract CateDao cateDao();
}
