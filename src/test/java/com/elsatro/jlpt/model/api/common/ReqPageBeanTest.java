/*
 * Checks that a page request given only a user id and a limit reports a null begin id.
 */
package com.elsatro.jlpt.model.api.common;

import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReqPageBeanTest {

    @Test
    public void firstPageHasNoBeginId() {
        ReqPageBean page = new ReqPageBean();
        page.setUserId(1L);
        page.setLimit(10);

        // Null, not zero, is expected when no begin id was set.
        assertNull(page.getBeginId());
    }
}
