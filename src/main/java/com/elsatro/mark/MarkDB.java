/*
 * Room database whose only data access goes through markDao().
 */
package com.elsatro.mark;

import unnamed.MarkDao;
import androidx.room.RoomDatabase;

public abstract class MarkDB extends RoomDatabase {

    public abstract MarkDao markDao();

}
