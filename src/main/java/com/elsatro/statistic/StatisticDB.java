/*
 * Declares the Room database type that hands out the statistics DAO.
 */
package com.elsatro.statistic;

import androidx.room.RoomDatabase;
import unnamed.StatisticDao;

public abstract class StatisticDB extends RoomDatabase {
     public abstract StatisticDao getStatisticDao();

}
