package com.elsatro.jlpt.utils;

import com.google.gson.reflect.TypeToken;
import com.elsatro.jlpt.model.biz.update.PassageUpdateBean;

import java.util.ArrayList;

class UpdateUtils$3$1 extends TypeToken<ArrayList<PassageUpdateBean>> {
}
