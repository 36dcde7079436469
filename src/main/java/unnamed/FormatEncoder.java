package unnamed;

import java.io.IOException;

public final class FormatEncoder implements Configurator {
    public static final FormatEncoder INSTANCE = new FormatEncoder();
    public static final FieldDescriptor FORMAT;

    static {
        FieldDescriptor.FieldBuilder formatBuilder = FieldDescriptor.builder("format");
        OptionBuilder optionBuilder = new OptionBuilder();
        optionBuilder.tag(1);
        FORMAT = formatBuilder.withProperty(optionBuilder.build()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        FormatInfo formatInfo = (FormatInfo) obj;
        ((EncoderContext) obj2).add(FORMAT, formatInfo.getFormat());
    }
}
