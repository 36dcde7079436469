package unnamed;

public final class ResultHandler implements it2 {

    public static final ResultHandler INSTANCE =
            new ResultHandler();

    static {
        // Field "result" carries id 1 and "ok" carries id 2, each with its own options object.
        v81.b
                resultField = v81.a("result");
        FaceOptions resultOptions = new FaceOptions();
        resultOptions.setId(1);
        resultField.b(resultOptions.build())
                .a();

        v81.b okField = v81.a("ok");
        FaceOptions okOptions = new FaceOptions();
        okOptions.setId(2);
        okField.b(okOptions.build())
                .a();
    }

    @Override
    public void a(Object value, Object rawContext) {

        NullChecker.checkNotNull(value);

        // The cast throws ClassCastException for any other context type.
        EncoderContext context = (EncoderContext) rawContext;

        throw null;
    }
}
