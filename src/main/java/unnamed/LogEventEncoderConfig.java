/*
 * Declares a singleton ObjectEncoder. Its static block builds protobuf field descriptors tagged 1
 * to 4 for inferenceCommonLogEvent, imageInfo, errorCode and params, and publishes the encoder
 * afterwards.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class LogEventEncoderConfig implements ObjectEncoder {
    public static final LogEventEncoderConfig instance;

    @Override
    public final void encode(final Object value, final Object target) {
        NullChecker.check(value);
        // target must be an ObjectEncoderContext, or the cast throws ClassCastException.
        final ObjectEncoderContext context = (ObjectEncoderContext) target;
        throw null;
    }

    static {
        LogEventEncoderConfig encoder;
        encoder = new LogEventEncoderConfig();
        FieldDescriptor.Builder builder;
        builder = FieldDescriptor.builder("inferenceCommonLogEvent");
        AtProtobuf builder1;
        builder1 = new AtProtobuf();
        // Each field gets its own AtProtobuf carrying its tag number, and that is attached to the
        // field's descriptor as a property.
        builder1.tag(1);
        builder.withProperty(builder1.build()).build();
        builder = FieldDescriptor.builder("imageInfo");
        builder1 = new AtProtobuf();
        builder1.tag(2);
        builder.withProperty(builder1.build()).build();
        builder = FieldDescriptor.builder("errorCode");
        builder1 = new AtProtobuf();
        builder1.tag(3);
        builder.withProperty(builder1.build()).build();
        builder = FieldDescriptor.builder("params");
        builder1 = new AtProtobuf();
        builder1.tag(4);
        builder.withProperty(builder1.build()).build();
        // Assigned only after all four descriptors are built.
        instance = encoder;
    }
}
