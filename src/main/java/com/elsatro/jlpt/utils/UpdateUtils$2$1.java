package com.elsatro.jlpt.utils;

import com.google.gson.reflect.TypeToken;
import com.elsatro.jlpt.model.biz.update.BigQuestionUpdateBean;

import java.util.ArrayList;

class UpdateUtils$2$1 extends TypeToken<ArrayList<BigQuestionUpdateBean>> {
}
