/*
 * Shows five daily tasks and a sign button, combining the server's sign status with completion
 * dates stored on the device. onResume calls loadSignStatus, which fetches the status and passes
 * it through updateSignStatus to refreshSignState. refreshSignState marks each task done or
 * pending, re-uploads tags finished locally but missing on the server, and sets the sign button's
 * state. The static submitSign records a task index as done today in PreferenceStore and reports
 * its tag the first time that day. Tapping a task view opens the screen where that task is done,
 * and the sign button calls SignManager.sign.
 */
package com.elsatro.jlpt.modules.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.data.network.model.resp.RespUserSignStatus;
import com.elsatro.jlpt.dict.modules.WordSearchActivity;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.modules.calendar.CalendarActivity;
import com.elsatro.jlpt.modules.exam.CategoryListeningActivity;
import com.elsatro.jlpt.modules.home.HomeActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import unnamed.TimeHelper;
import unnamed.TipOverlay;
import unnamed.PreferenceStore;
import unnamed.ErrorConsumer;
import unnamed.StringDecoder;
import unnamed.ToastManager;
import unnamed.SignManager;
import unnamed.UserApiRepository;
import unnamed.AdHelper;

public class SignTaskActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Preference key prefix. The task index 0 to 4 is appended to it, so each task gets its own
     * key holding the date it was last done.
     */
    public static final String signStatusKeyPrefix = StringDecoder.decode("", "");
    /**
     * Tags for task indices 0 to 4, in order. getSignTag, refreshSignState and the server status
     * all match on these values.
     */
    public static final String signDay1Tag = StringDecoder.decode("", "");
    public static final String signDay2Tag = StringDecoder.decode("", "");
    public static final String signDay3Tag = StringDecoder.decode("", "");
    public static final String signDay4Tag = StringDecoder.decode("", "");
    public static final String signDay5Tag = StringDecoder.decode("", "");
    /**
     * Task views for indices 0 to 4. They are assigned in initViews, so refreshSignState can only
     * run after onCreate.
     */
    public TextView day1Text;
    public TextView day2Text;
    public TextView day3Text;
    public TextView day4Text;
    public TextView day5Text;
    public TextView signButton;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SignTaskActivity.class));
    }

    private void initViews() {
        showBottomBarWithTitle(getString(R.string.activity_community_daily_sign_title), getString(R.string.activity_community_daily_sign_message), this);
        // These lookups work only after setContentView, which onCreate calls just before
        // initViews.
        signButton = (TextView) findViewById(R.id.sign_submit_button);
        day1Text = (TextView) findViewById(R.id.day_1_text);
        day2Text = (TextView) findViewById(R.id.day_2_text);
        day3Text = (TextView) findViewById(R.id.day_3_text);
        day4Text = (TextView) findViewById(R.id.day_4_text);
        day5Text = (TextView) findViewById(R.id.day_5_text);

        signButton.setOnClickListener(this);
        day1Text.setOnClickListener(this);
        day2Text.setOnClickListener(this);
        day3Text.setOnClickListener(this);
        day4Text.setOnClickListener(this);
        day5Text.setOnClickListener(this);

    }

    /**
     * A response code of 0 passes the status data to refreshSignState, and any other code shows a
     * warning. On a network error only the overlay is removed, so the views keep whatever text
     * they already had.
     */
    public final void loadSignStatus() {
        TipOverlay.getInstance().show(this);
        addDisposable(UserApiRepository.getInstance().fetchUserSignStatus().subscribe(new Consumer() {
            public void onResponse(BaseResponse baseResponse) {
                TipOverlay.getInstance().removeImmediately();
                if (baseResponse.getCode() == 0) {
                    updateSignStatus(SignTaskActivity.this, (RespUserSignStatus) baseResponse.getData());
                } else {
                    ToastManager.getInstance().showWarning(baseResponse.getMsg());
                }
            }

            @Override
            public void accept(Object obj) {
                onResponse((BaseResponse) obj);
            }
        }, new ErrorConsumer() {
            @Override
            public void onError(Throwable th) {
                super.onError(th);
                TipOverlay.getInstance().removeImmediately();
            }

            @Override
            public void accept(Object obj) {
                onError((Throwable) obj);
            }
        }));
    }

    /**
     * The server is called only if the index is not already marked done today. The date is then
     * stored unconditionally, so repeat calls on the same day send nothing. The response is
     * ignored, and errors go to a plain ErrorConsumer. Because the method is static, the request
     * is not registered with addDisposable.
     */
    public static void submitSign(int i) {
        if (!isSignedLocally(i)) {
            UserApiRepository.getInstance().updateUserSignStatus(getSignTag(i)).subscribe(response -> { }, new ErrorConsumer());
        }
        PreferenceStore.getInstance().putString(signStatusKeyPrefix + i, TimeHelper.getInstance().getCurrentDate());
    }

    /**
     * Maps indices 0 to 4 to their tags. Any other index returns an empty string.
     */
    public static String getSignTag(int i) {
        if (i == 0) {
            return signDay1Tag;
        }
        if (i == 1) {
            return signDay2Tag;
        }
        if (i == 2) {
            return signDay3Tag;
        }
        if (i == 3) {
            return signDay4Tag;
        }
        return i == 4 ? signDay5Tag : "";
    }

    // A task counts as done locally when its stored date is today's date.
    public static boolean isSignedLocally(int i) {
        // A missing value, or a date from an earlier day, counts as not done, so local completion
        // resets each day.
        String h = PreferenceStore.getInstance().getString(signStatusKeyPrefix + i);
        return !TextUtils.isEmpty(h) && h.equals(TimeHelper.getInstance().getCurrentDate());
    }

    /**
     * A task counts as done when the server's tag data contains its tag or it was done locally
     * today. For example, if the server has tags 1 and 2 and task 3 was done locally today, three
     * tasks count as done, only tag 3 is re-uploaded, and the button shows the remaining-tasks
     * text, disabled.
     */
    public final void refreshSignState(RespUserSignStatus respUserSignStatus) {
        // i counts the completed tasks. The first task sets it to 1 or 0, and each later done task
        // increments it, so it ranges from 0 to 5.
        int i;
        // tags done locally but not yet known to the server
        ArrayList arrayList = new ArrayList();
        String str = signDay1Tag;
        if (hasSignTag(respUserSignStatus, str) || isSignedLocally(0)) {
            i = 1;
            // A tag is queued for upload only if it is done locally but absent from the server
            // data.
            if (!hasSignTag(respUserSignStatus, str)) {
                arrayList.add(str);
            }
            day1Text.setText(R.string.activity_community_daily_sign_done_text);
            day1Text.setTextColor(getResources().getColor(R.color.colorTextLevel4));
            // Done tasks are disabled, so tapping them no longer opens their screen.
            day1Text.setEnabled(false);
        } else {
            day1Text.setText(R.string.activity_community_daily_sign_today);
            day1Text.setTextColor(getResources().getColor(R.color.colorTextLevel2));
            i = 0;
        }
        String str2 = signDay2Tag;
        if (hasSignTag(respUserSignStatus, str2) || isSignedLocally(1)) {
            if (!hasSignTag(respUserSignStatus, str2)) {
                arrayList.add(str2);
            }
            day2Text.setText(R.string.activity_community_daily_sign_done_text);
            day2Text.setTextColor(getResources().getColor(R.color.colorTextLevel4));
            day2Text.setEnabled(false);
            i++;
        } else {
            day2Text.setText(R.string.activity_community_daily_sign_today);
            day2Text.setTextColor(getResources().getColor(R.color.colorTextLevel2));
        }
        String str3 = signDay3Tag;
        if (hasSignTag(respUserSignStatus, str3) || isSignedLocally(2)) {
            if (!hasSignTag(respUserSignStatus, str3)) {
                arrayList.add(str3);
            }
            day3Text.setText(R.string.activity_community_daily_sign_done_text);
            day3Text.setTextColor(getResources().getColor(R.color.colorTextLevel4));
            day3Text.setEnabled(false);
            i++;
        } else {
            day3Text.setText(R.string.activity_community_daily_sign_today);
            day3Text.setTextColor(getResources().getColor(R.color.colorTextLevel2));
        }
        String str4 = signDay4Tag;
        if (hasSignTag(respUserSignStatus, str4) || isSignedLocally(3)) {
            if (!hasSignTag(respUserSignStatus, str4)) {
                arrayList.add(str4);
            }
            day4Text.setText(R.string.activity_community_daily_sign_done_text);
            day4Text.setTextColor(getResources().getColor(R.color.colorTextLevel4));
            day4Text.setEnabled(false);
            i++;
        } else {
            day4Text.setText(R.string.activity_community_daily_sign_today);
            day4Text.setTextColor(getResources().getColor(R.color.colorTextLevel2));
        }
        String str5 = signDay5Tag;
        if (hasSignTag(respUserSignStatus, str5) || isSignedLocally(4)) {
            if (!hasSignTag(respUserSignStatus, str5)) {
                arrayList.add(str5);
            }
            day5Text.setText(R.string.activity_community_daily_sign_done_text);
            day5Text.setTextColor(getResources().getColor(R.color.colorTextLevel4));
            day5Text.setEnabled(false);
            i++;
        } else {
            day5Text.setText(R.string.activity_community_daily_sign_today);
            day5Text.setTextColor(getResources().getColor(R.color.colorTextLevel2));
        }
        // All local-only tags are joined with a separator and sent in one request, so the server
        // catches up with this device.
        if (arrayList.size() > 0) {
            submitSignTags(TextUtils.join(StringDecoder.decode("", ""), arrayList));
        }
        // A server status of 1, or SignManager.canSign returning false, shows the already-signed
        // text and disables the button. With a null status only the canSign check applies.
        if ((respUserSignStatus != null && respUserSignStatus.getStatus() == 1) || !SignManager.canSign()) {
            signButton.setText(R.string.activity_community_daily_sign_on_today);
            signButton.setTextColor(getResources().getColor(R.color.colorTextLevel4));
            signButton.setEnabled(false);
        } else if (i == 5) {
            signButton.setText(R.string.activity_community_daily_sign_submit);
            signButton.setTextColor(getResources().getColor(com.bytedance.gromore.R.color.colorAccent));
            signButton.setEnabled(true);
        } else {
            signButton.setText(R.string.activity_community_daily_sign_remain);
            signButton.setTextColor(getResources().getColor(R.color.colorTextLevel3));
            signButton.setEnabled(false);
        }
    }

    public static boolean hasSignTag(RespUserSignStatus respUserSignStatus, String str) {
        // A null status or a null tag value means the tag is treated as absent.
        return respUserSignStatus != null && respUserSignStatus.getTag() != null && respUserSignStatus.getTag().contains(str);
    }

    /**
     * Fire-and-forget upload: the result is ignored. Unlike submitSign, it is registered with
     * addDisposable, so it is tied to the activity.
     */
    public final void submitSignTags(String str) {
        addDisposable(UserApiRepository.getInstance().updateUserSignStatus(str).subscribe(response -> { }, new ErrorConsumer()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                onBackPressed();
                return;
            case R.id.red_coin_group:
                CalendarActivity.start(this);
                return;
            // After SignManager.sign reports true, only the button text changes here. The full
            // button state is recomputed the next time onResume runs loadSignStatus. A false
            // result just removes the overlay.
            case R.id.sign_submit_button:
                TipOverlay.getInstance().showMessage(this, false, getString(R.string.activity_community_daily_sign_loading));
                SignManager.sign(new Consumer() {
                    public void onResult(Boolean bool) {
                        TipOverlay.getInstance().removeImmediately();
                        if (bool.booleanValue()) {
                            SignTaskActivity.getSignButton(SignTaskActivity.this).setText(R.string.activity_community_daily_sign_on_today);
                            AdHelper.showPointsPrompt(SignTaskActivity.this);
                        }
                    }

                    @Override
                    public void accept(Object obj) {
                        onResult((Boolean) obj);
                    }
                });
                return;
            // The first two tasks both open the home screen with the same message. The other tasks
            // open their own screens.
            case R.id.day_1_text:
            case R.id.day_2_text:
                HomeActivity.launchHomeWithMessage(this, getString(R.string.red_coin_sign_card_title_shuke));
                return;
            case R.id.day_3_text:
                HomeActivity.launchHomeWithMessage(this, getString(R.string.red_coin_sign_card_title_xiezuo));
                return;
            case R.id.day_4_text:
                WordSearchActivity.startSearch(this, "");
                return;
            case R.id.day_5_text:
                CategoryListeningActivity.start(this);
                return;
            default:
                return;
        }
    }

    /**
     * Static forwarder used by the anonymous response consumer to reach the instance method.
     */
    public static void updateSignStatus(SignTaskActivity signTaskActivity, RespUserSignStatus respUserSignStatus) {
        signTaskActivity.refreshSignState(respUserSignStatus);
    }

    /**
     * Static accessor used by the sign callback to reach the button field.
     */
    public static TextView getSignButton(SignTaskActivity signTaskActivity) {
        return signTaskActivity.signButton;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status is reloaded on every resume, so tasks recorded through submitSign while the
        // user was on another screen appear when they return.
        loadSignStatus();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_sign_task);
        initViews();
    }
}
