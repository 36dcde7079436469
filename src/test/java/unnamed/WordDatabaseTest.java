/*
 * Checks that WordDatabase.releaseTask waits on the WordDatabase class lock. While the test holds
 * that lock, openCount stays 1; once the lock is released, the release finishes and openCount
 * drops to 0.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WordDatabaseTest {

    @Test
    public void delayedCloseWaitsForAnOpenInProgress() throws Exception {
        WordDatabase db = new WordDatabase();
        db.openCount.set(1);
        Thread close = new Thread(() -> WordDatabase.releaseTask(db));
        // openDatabase holds this lock while it counts the new user in and opens the database.
        synchronized (WordDatabase.class) {
            close.start();
            // The one-second join only bounds the wait; the thread still being alive afterwards
            // shows it is blocked on the lock.
            close.join(1000);
            assertTrue(close.isAlive());
            assertEquals(1, db.openCount.get());
        }
        close.join();
        assertEquals(0, db.openCount.get());
    }
}
