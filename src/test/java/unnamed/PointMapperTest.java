package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PointMapperTest {

    @Test
    public void codeCentresLandWhereTheCroppedPreviewShowsThem() {
        // a 640x480 frame fills a 480x480 view: scaled by 1, 80 px cut off on each side
        assertEquals(new Point(240, 240), PointMapper.transform(320, 240, 640, 480, 480, 480));
        assertEquals(new Point(0, 100), PointMapper.transform(80, 100, 640, 480, 480, 480));
        // a 320x240 frame fills a 960x960 view: scaled by 4, 160 px cut off on each side
        assertEquals(new Point(240, 400), PointMapper.transform(100, 100, 320, 240, 960, 960));
    }
}
