package com.elsatro.notable;

import unnamed.NotableDao;
import unnamed.np3;

public abstract class NotableDB extends np3 {
    public abstract NotableDao getNotableDao();
}
