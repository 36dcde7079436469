// Stand-in for CameraX (androidx.camera): the versions served need AndroidX newer than this build
// links. There is no camera here. An ImageProxy over an android.media.Image.
package androidx.camera.core;

import android.media.Image;

public final class AndroidImageProxy implements ImageProxy {
    private final Image image;

    public AndroidImageProxy(Image image) {
        this.image = image;
    }
}
