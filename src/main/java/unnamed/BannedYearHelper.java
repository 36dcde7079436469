/*
 * Decides whether a level key or a year is blocked, using a ban record stored as JSON in
 * PreferenceStore, and builds the styled notice shown with it. isBanned parses that record once
 * into the static bannedYear and reuses it on later calls. clearBannedYear must therefore be
 * called after the stored record changes, or the old parse stays in force. The single-argument
 * isBanned pairs the current level with a year, and buildHighlightedText adds a title from
 * DatabaseUtils to the notice.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.data.network.model.resp.RespBannedYearBean;
import com.elsatro.jlpt.model.biz.JlptBean;
import com.elsatro.jlpt.model.biz.NYearBean;

import java.util.List;

public abstract class  BannedYearHelper {
    /**
     * Parsed ban record shared by every caller; null means not parsed yet, so the next isBanned
     * call reparses the stored JSON.
     */
    public static RespBannedYearBean bannedYear;

    public static void clearBannedYear() {
        bannedYear = null;
    }

    public static boolean isBanned(String key, String subKey) {
        if (PreferenceStore.getInstance().isUnlocked() && App.isVipForKey(key)) {
            return false;
        }

        if (!TextUtils.isEmpty(subKey) && subKey.contains(StringDecoder.decode("",""))) {
            return true;
        }

        String bannedInfo = PreferenceStore.getInstance()
                .getString(StringDecoder.decode("",""), StringDecoder.decode("",""));
        if (TextUtils.isEmpty(bannedInfo)) {
            return false;
        }
        // Parsing happens only on a cache miss, so a record stored after this point is not seen
        // until clearBannedYear resets the cache.
        if (bannedYear == null) {
            bannedYear = (RespBannedYearBean) JsonUtils.getInstance().fromJson(bannedInfo, RespBannedYearBean.class);
        }
        String before = bannedYear.getBefore();
        // A before time already in the past makes every key unbanned; while it is still ahead, the
        // content is searched for key, for subKey, or for both joined by a decoded separator.
        if (TimeHelper.getInstance().isBeforeNowString(before)) {
            return false;
        } else {
            if (bannedYear.getContent().contains(key)) return true;
            if (bannedYear.getContent().contains(subKey)) return true;
            return bannedYear.getContent().contains(key + StringDecoder.decode("","") + subKey);
        }

    }

    /**
     * Whether a year is banned for the current level.
     */
    public static boolean isBanned(String year) {
        return isBanned(App.getCurrentLevel(), year);
    }

    /**
     * The ordering of the year queries: none beyond the table's own.
     */
    public static String getOrderBy() {
        return null;
    }

    /**
     * Drops the papers whose year is hidden.
     */
    public static void filterBeans(List beans) {
        ((List<JlptBean>) beans).removeIf(bean -> isHiddenTag(bean.getYear()));
    }

    /**
     * Drops the years that are hidden.
     */
    public static void filterYears(List years) {
        ((List<NYearBean>) years).removeIf(bean -> isHiddenTag(bean.getYear()));
    }

    public static void trimListA(List listA) {
    }

    public static void trimListB(List listB) {
    }

    public static void trimListC(List listC) {
    }

    public static void trimListD(List listD) {
    }

    public static void trimListE(List listE) {
    }

    public static void trimListF(List listF) {
    }

    public static boolean isHiddenTag(String tag) {
        return false;
    }

    public static String getBannedTag() {
        return StringDecoder.decode("","");
    }

    /**
     * The notice always starts with the first resource string; the second resource string, the
     * formatted title and a decoded suffix are added only when subKey has a title.
     */
    public static CharSequence buildHighlightedText(String subKey) {
        String subTitle = DatabaseUtils.getInstance().findTitle(subKey);

        SpannableStringBuilder builder = new SpannableStringBuilder(App.getInstance2()
                .getString(2131821700));

        if (!TextUtils.isEmpty(subTitle)) {
            // start is taken before the second string is appended, so the 0.8 size span covers
            // that string, the title and the suffix, while the base text keeps full size.
            int start = builder.length();
            builder.append(App.getInstance2().getString(2131821701));
            int subStart = builder.length();
            builder.append(JlptLevels.buildTitle(subKey, subTitle));
            int subEnd = builder.length();
            // Only the title gets the color; exclusive-exclusive bounds keep text appended right
            // after it, such as the suffix, from taking the color.
            builder.setSpan(new ForegroundColorSpan(-65536), subStart, subEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(StringDecoder.decode("",""));
            builder.setSpan(new RelativeSizeSpan(0.8f), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
