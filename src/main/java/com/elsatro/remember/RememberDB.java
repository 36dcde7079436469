/*
 * Abstract Room database whose only declared accessor returns the RememberDao.
 */
package com.elsatro.remember;

import unnamed.RememberDao;
import androidx.room.RoomDatabase;

public abstract class RememberDB extends RoomDatabase {
    public abstract RememberDao getDao();
}
