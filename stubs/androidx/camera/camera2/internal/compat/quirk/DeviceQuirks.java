// Stand-in for CameraX (androidx.camera): the versions served need AndroidX newer than this build
// links. There is no camera here, so no device has a quirk: get gives null for every quirk.
package androidx.camera.camera2.internal.compat.quirk;

public class DeviceQuirks {
    private DeviceQuirks() {
    }

    public static <T> T get(Class<T> quirkClass) {
        return null;
    }
}
