/*
 * A singleton Firebase ObjectEncoder describing a message with three fields,
 * inferenceCommonLogEvent, options and imageInfo, at protobuf tags 1, 2 and 3. Each field gets a
 * FieldDescriptor builder given an AtProtobuf property that carries its tag. encode checks the
 * value through NullChecker and treats the second argument as the ObjectEncoderContext.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class InferenceLogEncoder2 implements ObjectEncoder {
    public static final InferenceLogEncoder2 INSTANCE = new InferenceLogEncoder2();

    // The field specs are built here but not kept.
    static {
        // Tag numbers are the protobuf field numbers on the wire, so changing one changes how that
        // field is encoded and which readers can decode it.
        FieldDescriptor.Builder inferenceCommonLogEvent = FieldDescriptor.builder("inferenceCommonLogEvent");
        AtProtobuf inferenceCommonLogEventTag = new AtProtobuf();
        inferenceCommonLogEventTag.tag(1);
        inferenceCommonLogEvent.withProperty(inferenceCommonLogEventTag.build()).build();
        FieldDescriptor.Builder options = FieldDescriptor.builder("options");
        AtProtobuf optionsTag = new AtProtobuf();
        optionsTag.tag(2);
        options.withProperty(optionsTag.build()).build();
        FieldDescriptor.Builder imageInfo = FieldDescriptor.builder("imageInfo");
        AtProtobuf imageInfoTag = new AtProtobuf();
        imageInfoTag.tag(3);
        imageInfo.withProperty(imageInfoTag.build()).build();
    }

    @Override
    public final void encode(final Object value, final Object context) {
        NullChecker.check(value);
        final ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
