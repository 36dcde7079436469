package com.elsatro.jlpt.utils;

import com.elsatro.baselibrary.base.AbstractApp;
import com.elsatro.jlpt.base.App;

// The exam rules read their texts through App; its start-up (services, database) isn't what these tests check.
public class ExamApp extends App {
    @Override
    public void onCreate() {
        AbstractApp.instance = this;
    }
}
