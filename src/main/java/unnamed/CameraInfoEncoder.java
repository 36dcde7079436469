package unnamed;

public final class CameraInfoEncoder implements it2 {
    public static final CameraInfoEncoder INSTANCE = new CameraInfoEncoder();

    static {
        v81.b cameraIdBuilder = v81.a("cameraId");
        y59 cameraIdTag = new y59();
        cameraIdTag.a(1);
        cameraIdBuilder.b(cameraIdTag.b()).a();
        v81.b physicalCameraIdsBuilder = v81.a("physicalCameraIds");
        y59 physicalCameraIdsTag = new y59();
        physicalCameraIdsTag.a(2);
        physicalCameraIdsBuilder.b(physicalCameraIdsTag.b()).a();
        v81.b deviceModelBuilder = v81.a("deviceModel");
        y59 deviceModelTag = new y59();
        deviceModelTag.a(3);
        deviceModelBuilder.b(deviceModelTag.b()).a();
        v81.b mlDenoiserBuilder = v81.a("enableMlDenoiser");
        y59 mlDenoiserTag = new y59();
        mlDenoiserTag.a(4);
        mlDenoiserBuilder.b(mlDenoiserTag.b()).a();
    }

    @Override
    public final void a(Object e, Object o) {
        o5.a(e);
        jt2 context = (jt2) o;
        throw null;
    }

}
