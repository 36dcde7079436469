package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

public class CachedTaskTest {

    @Test
    public void aCachedTaskCountsTheFilesDoneOutOfAll() {
        CachedTask task = new CachedTask("tag", Arrays.asList("http://h/x/1.mp3", "http://h/x/2.mp3"), null, "/tmp");
        assertEquals("tag", task.getId());
        assertEquals(2, task.getTag());
        assertTrue(task.hasNext());
        assertEquals("1.mp3", task.getFileName());
        assertEquals(0, task.getExtra());
        assertTrue(task.hasNext());
        assertEquals("http://h/x/2.mp3", task.getUrl());
        assertEquals(1, task.getExtra());
        assertFalse(task.hasNext());
        // after the last file the listener hears all of them done
        assertEquals(2, task.getExtra());
    }
}
