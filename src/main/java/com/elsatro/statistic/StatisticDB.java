package com.elsatro.statistic;

import unnamed.RoomDatabase;
import unnamed.StatisticDao;

public abstract class StatisticDB extends RoomDatabase {
     public abstract StatisticDao getStatisticDao();

}
