package com.elsatro.jlpt.utils;

import com.google.gson.reflect.TypeToken;
import com.elsatro.jlpt.model.biz.update.QuestionUpdateBean;

import java.util.ArrayList;

class UpdateUtils$1$1 extends TypeToken<ArrayList<QuestionUpdateBean>> {
}
