package unnamed;

public final class MetricsEncoder implements it2 {

    public static final MetricsEncoder instance = new MetricsEncoder();

    static {

        v81.b dynamicCallback = v81.a("durationMs");
        OptionBuilder fieldDescriptor = new OptionBuilder();
        fieldDescriptor.withTag(1);
        dynamicCallback.b(fieldDescriptor.create()).a();

        v81.b developerDisabled = v81.a("errorCode");
        OptionBuilder fieldDescriptor2 = new OptionBuilder();
        fieldDescriptor2.withTag(2);
        developerDisabled.b(fieldDescriptor2.create()).a();

        v81.b externalBlocked = v81.a("options");
        OptionBuilder fieldDescriptor3 = new OptionBuilder();
        fieldDescriptor3.withTag(3);
        externalBlocked.b(fieldDescriptor3.create()).a();

        v81.b obbMounted = v81.a("pageCount");
        OptionBuilder fieldDescriptor4 = new OptionBuilder();
        fieldDescriptor4.withTag(4);
        obbMounted.b(fieldDescriptor4.create()).a();
    }

    @Override
    public final void a(Object obj, Object obj2) {
        NullChecker.check(obj);
        EncoderContext encoderContext = (EncoderContext) obj2;
        throw null;
    }
}
