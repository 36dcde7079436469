package unnamed;

public final class RecognizerEventEncoder implements it2 {
    public static final RecognizerEventEncoder INSTANCE = new RecognizerEventEncoder();

    static {
        v81.b errorCodeBuilder = v81.a("errorCode");
        wn9 errorCodeTag = new wn9();
        errorCodeTag.a(1);
        errorCodeBuilder.b(errorCodeTag.b()).a();
        v81.b hasResultBuilder = v81.a("hasResult");
        wn9 hasResultTag = new wn9();
        hasResultTag.a(2);
        hasResultBuilder.b(hasResultTag.b()).a();
        v81.b isColdCallBuilder = v81.a("isColdCall");
        wn9 isColdCallTag = new wn9();
        isColdCallTag.a(3);
        isColdCallBuilder.b(isColdCallTag.b()).a();
        v81.b imageInfoBuilder = v81.a("imageInfo");
        wn9 imageInfoTag = new wn9();
        imageInfoTag.a(4);
        imageInfoBuilder.b(imageInfoTag.b()).a();
        v81.b recognizerOptionsBuilder = v81.a("recognizerOptions");
        wn9 recognizerOptionsTag = new wn9();
        recognizerOptionsTag.a(5);
        recognizerOptionsBuilder.b(recognizerOptionsTag.b()).a();
    }

    @Override
    public final void a(Object e, Object o) {
        o5.a(e);
        jt2 context = (jt2) o;
        throw null;
    }

}
