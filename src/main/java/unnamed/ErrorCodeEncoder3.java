package unnamed;

public final class ErrorCodeEncoder3 implements Configurator {
    public static final ErrorCodeEncoder3 INSTANCE = new ErrorCodeEncoder3();

    static {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("errorCode");
        AtProtobuf atProtobuf = new AtProtobuf();
        atProtobuf.tag(1);
        builder.withProperty(atProtobuf.build()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        NullChecker.check(obj);
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
