package unnamed;

import com.bumptech.glide.Glide;
import com.elsatro.jlpt.base.App;

/**
 * The manager console's "clear image cache": Glide's memory cache at once, its disk cache on a
 * background thread (Glide refuses to clear the disk on the main thread).
 */
public class DebugTools {

    public static void run() {
        final Glide glide = Glide.get(App.getInstance2());
        glide.clearMemory();
        BackgroundExecutor.getInstance().runOnWorker(new Runnable() {
            @Override
            public void run() {
                glide.clearDiskCache();
            }
        });
    }
}
