package com.elsatro.remember;

import unnamed.RememberDao;
import unnamed.RoomDatabase;

public abstract class RememberDB extends RoomDatabase {
    public abstract RememberDao getDao();
}
