// Stand-in for CameraX (androidx.camera): the versions served need AndroidX newer than this build
// links. There is no camera here. The quirk of devices whose torch goes off after an image is captured.
package androidx.camera.camera2.internal.compat.quirk;

public class TorchIsClosedAfterImageCapturingQuirk {
}
