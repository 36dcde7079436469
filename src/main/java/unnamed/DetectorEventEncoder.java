package unnamed;

public final class DetectorEventEncoder implements it2 {
    public static final DetectorEventEncoder INSTANCE = new DetectorEventEncoder();

    static {
        v81.b errorCodeBuilder = v81.a("errorCode");
        ew7 errorCodeTag = new ew7();
        errorCodeTag.a(1);
        errorCodeBuilder.b(errorCodeTag.b()).a();
        v81.b isColdCallBuilder = v81.a("isColdCall");
        ew7 isColdCallTag = new ew7();
        isColdCallTag.a(2);
        isColdCallBuilder.b(isColdCallTag.b()).a();
        v81.b imageInfoBuilder = v81.a("imageInfo");
        ew7 imageInfoTag = new ew7();
        imageInfoTag.a(3);
        imageInfoBuilder.b(imageInfoTag.b()).a();
        v81.b detectorOptionsBuilder = v81.a("detectorOptions");
        ew7 detectorOptionsTag = new ew7();
        detectorOptionsTag.a(4);
        detectorOptionsBuilder.b(detectorOptionsTag.b()).a();
    }

    @Override
    public final void a(Object e, Object o) {
        o5.a(e);
        jt2 context = (jt2) o;
        throw null;
    }

}
