package com.elsatro.mark;

import unnamed.MarkDao;
import unnamed.np3;

public abstract class MarkDB extends np3 {

    public abstract MarkDao markDao();

}
