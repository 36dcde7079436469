// Stand-in for CameraX (androidx.camera): the versions served need AndroidX newer than this build
// links. There is no camera here. An image taken from the camera.
package androidx.camera.core;

public interface ImageProxy {
}
