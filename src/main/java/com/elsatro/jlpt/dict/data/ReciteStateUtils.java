/*
 * Keeps per-recite-type state in CacheManager2 under the ReciteType name, behind one boolean
 * on/off switch. putCache writes a JSON string array plus a "date:"-prefixed stamp holding today's
 * day-start string. hasValidCache compares that stamp with today's and drops the entry on
 * mismatch, and getCache parses the array back. Turning the switch off clears the WORD_REVIEW and
 * WORD_LEARN entries.
 */
package com.elsatro.jlpt.dict.data;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.elsatro.jlpt.dict.modules.ReciteSettingActivity;

import unnamed.CacheManager2;
import unnamed.JsonUtils;
import unnamed.ReciteType;
import unnamed.StringDecoder;

public final class ReciteStateUtils {

    public static final ReciteStateUtils INSTANCE = new ReciteStateUtils();

    /**
     * Removes only the array key and leaves the "date:" stamp, but hasValidCache checks the array
     * key first, so a leftover stamp alone never makes it return true.
     */
    public final void clearState(ReciteType reciteType) {
        CacheManager2.getInstance().remove(reciteType.name());
    }

    public final boolean isEnabled() {
        // The switch reads as true when it was never written.
        return CacheManager2.getInstance().getBoolean(StringDecoder.decode("", ""), true);
    }


    public final String[] getCache(ReciteType reciteType) {
        String[] strArr;
        // When disabled, an empty array is returned instead of the stored value.
        if (INSTANCE.isEnabled()) {
            String g = CacheManager2.getInstance().getString(reciteType.name());
            Object e = JsonUtils.getInstance().fromJson(g, new TypeToken<String[]>() {
            }.getRawType());
            return (String[]) e;
        }
        strArr = new String[0];
        return strArr;
    }

    /**
     * 缓存只在保存它的当天有效，日期不同时清除缓存
     */
    public final boolean hasValidCache(ReciteType reciteType) {
        if (!INSTANCE.isEnabled() || !CacheManager2.getInstance().contains(reciteType.name())) {
            return false;
        }
        // An entry with a missing or empty date stamp skips the day check and is judged on its
        // array string alone.
        if (!TextUtils.isEmpty(CacheManager2.getInstance().getString("date:" + reciteType.name()))) {
            String b = ReciteSettingActivity.getDayStartString();
            String g = CacheManager2.getInstance().getString("date:" + reciteType.name());
            // Example: an entry stamped on an earlier day gives a different day-start string, so
            // the array is removed and false is returned.
            if (b.compareTo(g) != 0) {
                INSTANCE.clearState(reciteType);
                return false;
            }
        }
        return !TextUtils.isEmpty(CacheManager2.getInstance().getString(reciteType.name()));
    }


    public final void putCache(ReciteType reciteType, String[] strArr) {
        if (INSTANCE.isEnabled()) {
            CacheManager2.getInstance().putString(reciteType.name(), JsonUtils.getInstance().toJson(strArr));
            // Both keys are written only while the switch is on; the stamp pairs the array with
            // the day it was saved.
            CacheManager2.getInstance().putString("date:"
                            + reciteType.name()
                    , ReciteSettingActivity.getDayStartString());
        }
    }


    public final void setEnabled(boolean z) {
        CacheManager2.getInstance().putBoolean(StringDecoder.decode("", ""), z);
        if (!z) {
            INSTANCE.clearState(ReciteType.WORD_REVIEW);
            INSTANCE.clearState(ReciteType.WORD_LEARN);
        }
    }
}
