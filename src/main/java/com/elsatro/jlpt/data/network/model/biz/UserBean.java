/*
 * Adds client-side VIP checks to the user response, each turning the inherited VIP flag and an
 * expiry string into a yes or no by comparing the TimeHelper clock with that expiry and with the
 * TimeWindow bounds. Rank and function results are cached in fields and refreshed at most every 30
 * minutes, while isVip and isAllRankVip evaluate afresh on every call.
 */
package com.elsatro.jlpt.data.network.model.biz;

import android.text.TextUtils;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.data.network.model.resp.RespUserBean;

import unnamed.JlptLevels;
import unnamed.TimeHelper;
import unnamed.ToastManager;
import unnamed.TimeWindow;

public class UserBean extends RespUserBean {

    /**
     * Starts at 0, so the first cached read always recomputes.
     */
    private long vipUpdateTime;
    private boolean isFunctionVip;
    private boolean isRankVip;

    public UserBean() {

    }

    public UserBean(RespUserBean respUserBean) {
        super(respUserBean);
    }

    /**
     * When the app reports a single activity open, this returns true at once; otherwise the expiry
     * for the rank index from JlptLevels decides.
     */
    public boolean isVip(String rank) {
        int rankIndex = JlptLevels.indexOfLevel(rank);
        if (App.getInstance2().isSingleActivityOpen()) {
            return true;
        }

        return !isVipExpire(super.isVip(), getRankVipExpireTime(rankIndex));
    }

    public boolean isVipBoolean() {
        return super.isVip();
    }

    /**
     * Returns true when the vip is missing, expired, or the device time is out of the allowed range.
    */
    private static boolean isVipExpire(boolean vip, String expireTime) {

        if (vip) {
            if (expireTime != null && !TextUtils.isEmpty(expireTime)) {

                long vipMillis = TimeHelper.getInstance().parseMillis(expireTime);

                long startMillis = 0;
                long endMillis = 0;

                long timeOffset = 0;
                long startLimitOffset = 0;

                startMillis = TimeWindow.getStartMillis();
                endMillis = TimeWindow.getEndMillis();

                long localMillis = TimeHelper.getInstance().getServerTimeMillis();
                timeOffset = localMillis - startMillis;

                // Worked cases, with a day of 86,400,000 ms: a clock 3 days past the window start
                // and past its end shows the toast and returns true at the two-day test; 1.5 days
                // past falls through to the plain localMillis > vipMillis test; 12 hours past,
                // after the end, skips to the final else.
                if (Math.abs(timeOffset) > 24 * 60 * 60 * 1000 || localMillis - endMillis <= 0) {
                    timeOffset = Math.abs(timeOffset);
                    startLimitOffset = endMillis - localMillis;

                    if (startLimitOffset > 0) {
                        //当前时间早于时间窗口的结束时间
                        ToastManager.getInstance().show(App.getInstance2().getString(R.string.time_limit_error));
                        return true;
                    } else {
                        if (timeOffset >= 2 * 24 * 60 * 60 * 1000) {
                            //当前时间与时间窗口的开始时间相差两天以上
                            ToastManager.getInstance().show(App.getInstance2().getString(R.string.time_limit_error));
                            return true;
                        } else {
                            if (localMillis > vipMillis) {
                                return true;
                            } else {
                                return false;
                            }
                        }
                    }
                } else {
                    // In this branch, an expiry on the same calendar day as the window start still
                    // counts as valid after it has passed.
                    if (localMillis > vipMillis && !TimeHelper.getInstance().isSameDayMillis(vipMillis, startMillis)) {
                        return true;
                    } else {
                        return false;
                    }
                }
            } else {
                return true;
            }

        }
        return true;
    }

    @Override
    public boolean isPayVip() {
        return isRankVip();
    }

    private boolean isFunctionVip() {
        updateVipStatus();
        return isFunctionVip;
    }

    private boolean isRankVip() {
        updateVipStatus();
        return isRankVip;
    }

    public boolean isAllRankVip() {
        return !isVipExpire(super.isVip(), allRankExpireTime());
    }

    private void updateVipStatus() {
        // 30 minutes is 1,800,000 ms; within that span the stored values are returned unchanged,
        // even if the inherited data has changed.
        if (System.currentTimeMillis() - vipUpdateTime <= 30 * 60 * 1000) {
            return;
        }

        isFunctionVip = !isVipExpire(super.isVip(),
                getFunctionVipExpireTime());
        isRankVip = !isVipExpire(super.isVip(),
                getVipExpireTime());

        vipUpdateTime = System.currentTimeMillis();
    }

}
