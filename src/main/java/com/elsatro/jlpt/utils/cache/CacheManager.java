/*
 * Stores any object as a JSON file in the app cache directory, then reads it back or deletes it by
 * file name. All three operations first run the same check and do nothing on a first install while
 * the decoded permission is not granted; in that case readCache returns null. writeCache and
 * readCache log and swallow any exception. Keeping the result in memory is left to callers.
 */
package com.elsatro.jlpt.utils.cache;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.PermissionActivity;

import java.io.File;

import unnamed.AppCharsets;
import unnamed.AppFileUtils;
import unnamed.FileHelper;
import unnamed.JsonUtils;
import unnamed.Logger2;
import unnamed.StringDecoder;

/**
 * 管理缓存，当前只做到了存储为json格式，读取json，内存缓存这些还是需要自己做
 *
 */
public class CacheManager {
    /**
     * Fixed at construction; each cacheName argument is resolved relative to it.
     */
    public String cacheDir = AppFileUtils.getCacheDir();

    public volatile static CacheManager instance;

    /**
     * Double-checked singleton: the volatile field publishes the constructed instance to threads
     * that skip the lock.
     */
    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * 把对象存为缓存的json格式字符串
     *
     * @param cacheName 缓存文件名称
     * @param obj       对象
     */
    public void writeCache(String cacheName, Object obj) {
        try {
            boolean denied = AppFileUtils.isFirstInstall() && PermissionActivity.hasPermission(App.getInstance2(), StringDecoder.decode("", "")) != PackageManager.PERMISSION_GRANTED;
            if (!denied) {
                // Serializes the object's fields as they are now; the file records no class, so
                // readCache cannot restore it.
                final String json = JsonUtils.getInstance().toJson(obj);
                FileHelper.writeString(new File(cacheDir, cacheName), json, AppCharsets.FILE_CHARSET, false);
            }
        } catch (Throwable throwable) {
            Logger2.logThrowable(throwable);
        }
    }

    public Object readCache(String cacheName) {
        try {
            boolean denied = AppFileUtils.isFirstInstall() && PermissionActivity.hasPermission(App.getInstance2(), StringDecoder.decode("", "")) != PackageManager.PERMISSION_GRANTED;
            if (!denied) {
                final File file = new File(cacheDir, cacheName);
                if (file.exists()) {
                    final String json = FileHelper.readString(file, AppCharsets.FILE_CHARSET);
                    if (!TextUtils.isEmpty(json)) {
                        // The requested type is Object, so callers get a generic JSON structure
                        // rather than the written class and must convert it themselves.
                        return JsonUtils.getInstance().fromJson(json, new TypeToken<Object>() {
                        }.getType());
                    }
                }
            }
        } catch (Throwable throwable) {
            Logger2.logThrowable(throwable);
        }
        // Null covers permission denial, a missing or empty file and parse errors alike.
        return null;
    }

    public void deleteCache(String cacheName) {
        boolean denied = AppFileUtils.isFirstInstall() && PermissionActivity.hasPermission(App.getInstance2(), StringDecoder.decode("", "")) != PackageManager.PERMISSION_GRANTED;
        if (!denied) {
            File file = new File(cacheDir, cacheName);
            if (file.exists()) {
                // The boolean result is ignored, so a file that cannot be deleted stays in place
                // without any report.
                file.delete();
            }
        }
    }
}
