package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ResultTest {

    @Test
    public void successListenersHearOnlyASuccessAndLateOnesAtOnce() {
        List<Object> heard = new ArrayList<>();
        Result failed = new Result();
        failed.onSuccess(heard::add).subscribe(heard::add);
        failed.setException(new IllegalStateException("no text"));
        assertEquals(1, heard.size());
        assertSame(failed, heard.get(0));

        heard.clear();
        Result done = Result.success("text");
        done.onSuccess(heard::add);
        assertEquals("text", heard.get(0));
    }
}
