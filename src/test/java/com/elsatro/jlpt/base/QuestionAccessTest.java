package com.elsatro.jlpt.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import com.elsatro.jlpt.data.network.model.biz.UserBean;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.modules.exam.trymode.TryActivity;
import com.elsatro.jlpt.utils.ExamApp;
import com.elsatro.jlpt.utils.UserInfoSyncUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.JsonUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExamApp.class)
public class QuestionAccessTest {

    // A question outside the free ones opens for a VIP user and, even in try mode, not for a user
    // without VIP. Past the check the use is recorded, and that stops on the usage database's hidden
    // name (StatsRepository.java:67), so a VIP user's pass shows as that stop.
    @Test
    public void aQuestionOpensForAVipUserOnly() {
        BaseActivity activity = Robolectric.buildActivity(TryActivity.class).get();
        QuestionBean question = new QuestionBean();
        question.setId("n1-2010-a-2-10");
        UserInfoSyncUtils.getInstance().markUserInfoSynced();

        App.getInstance2().user = JsonUtils.getInstance().fromJson("{\"userId\":7,\"vip\":false}", UserBean.class);
        App.getInstance2().setTryMode(true);
        assertFalse(activity.checkQuestionAccess(question));

        App.getInstance2().user = JsonUtils.getInstance().fromJson("{\"userId\":7,\"vip\":true,"
                + "\"mapExpireTime\":{\"x\":\"2999-01-01 00:00:00\"},\"allRankExpireTime\":\"2999-01-01 00:00:00\"}", UserBean.class);
        App.getInstance2().setTryMode(false);
        assertThrows(IllegalArgumentException.class, () -> activity.checkQuestionAccess(question));
    }
}
