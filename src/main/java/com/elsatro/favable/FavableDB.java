package com.elsatro.favable;

import unnamed.FavableDao;
import unnamed.np3;

public abstract class FavableDB extends np3 {
    public abstract FavableDao getFavableDao();
}
