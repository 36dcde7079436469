package com.elsatro.jlpt.utils;

import com.google.gson.reflect.TypeToken;
import com.elsatro.jlpt.model.biz.update.ListenSentenceUpdateBean;

import java.util.ArrayList;

class UpdateUtils$4$1 extends TypeToken<ArrayList<ListenSentenceUpdateBean>> {
}
