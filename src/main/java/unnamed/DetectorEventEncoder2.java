package unnamed;

public final class DetectorEventEncoder2 implements it2 {

    public static final DetectorEventEncoder2 INSTANCE = new DetectorEventEncoder2();

    // Builds the field descriptors with their protobuf tags.
    static {
        v81.b detectorOptions = v81.a("detectorOptions");

        ew7 descBuilder = new ew7();
        descBuilder.a(1);

        detectorOptions.b(descBuilder.b()).a();

        v81.b errorCode = v81.a("errorCode");

        ew7 descBuilder2 = new ew7();
        descBuilder2.a(2);

        errorCode.b(descBuilder2.b()).a();
    }

    @Override
    public final void a(Object source, Object encoderContext) {
        o5.a(source);
        jt2 context = (jt2) encoderContext;
        throw null;
    }
}
