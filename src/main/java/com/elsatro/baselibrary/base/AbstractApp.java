/*
 * Application base class that keeps the first created instance in a static field, reachable
 * through getInstance; subclasses supply getContext.
 */
package com.elsatro.baselibrary.base;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

/**
 *   用户程序类
 */
public abstract class AbstractApp extends MultiDexApplication {

    public static AbstractApp instance;//程序实例
    public static AbstractApp getInstance(){
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Only the first onCreate stores itself, and getInstance returns null until that happens.
        if(instance==null){
            this.instance=this;
        }

    }

    /**
     * 获取全局上下文
     */
    public abstract Context getContext();
}
