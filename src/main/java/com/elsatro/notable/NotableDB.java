/*
 * Abstract Room database whose single abstract method supplies the NotableDao.
 */
package com.elsatro.notable;

import unnamed.NotableDao;
import androidx.room.RoomDatabase;

public abstract class NotableDB extends RoomDatabase {
    public abstract NotableDao getNotableDao();
}
