/*
 * Checks that QuestionDao.runClose, run on another thread while the QuestionDao class lock is
 * held, blocks and leaves openCount alone, then takes it from 1 to 0 once the lock is free.
 */
package com.elsatro.jlpt.data.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.utils.ExamApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExamApp.class)
public class QuestionDaoTest {

    @Test
    public void delayedCloseWaitsForAnOpenInProgress() throws Exception {
        App.getInstance().nativeLoaded = true;
        QuestionDao dao = new QuestionDao();
        // One user counted in, as if a caller still held the database open.
        dao.openCount.set(1);
        Thread close = new Thread(() -> QuestionDao.runClose(dao));
        // openDatabase holds this lock while it counts the new user in and opens the database.
        synchronized (QuestionDao.class) {
            close.start();
            close.join(1000);
            assertTrue(close.isAlive());
            assertEquals(1, dao.openCount.get());
        }
        close.join();
        assertEquals(0, dao.openCount.get());
    }
}
