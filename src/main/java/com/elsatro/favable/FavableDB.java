/*
 * Room database declaration whose only exposed accessor returns the FavableDao.
 */
package com.elsatro.favable;

import unnamed.FavableDao;
import androidx.room.RoomDatabase;

public abstract class FavableDB extends RoomDatabase {
    public abstract FavableDao getFavableDao();
}
