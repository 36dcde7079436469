/*
 * Firebase ObjectEncoder, shared through one INSTANCE. Its static block builds descriptors for
 * three fields named inferenceCommonLogEvent, options and imageInfo, with protobuf tags 1, 2 and
 * 3. encode passes the value to NullChecker.check and then treats the context as an
 * ObjectEncoderContext.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class InferenceEventEncoderConfig implements ObjectEncoder {
    public static final InferenceEventEncoderConfig INSTANCE =  new InferenceEventEncoderConfig();

    static {
        // Tag numbers identify fields on the protobuf wire, so each must stay unique and unchanged
        // once data has been encoded with it.
        FieldDescriptor.Builder inferenceCommonLogEventBuilder = FieldDescriptor.builder("inferenceCommonLogEvent");
        AtProtobuf inferenceCommonLogEventTag = new AtProtobuf();
        inferenceCommonLogEventTag.tag(1);
        inferenceCommonLogEventBuilder.withProperty(inferenceCommonLogEventTag.build()).build();
        FieldDescriptor.Builder optionsBuilder = FieldDescriptor.builder("options");
        AtProtobuf optionsTag = new AtProtobuf();
        optionsTag.tag(2);
        optionsBuilder.withProperty(optionsTag.build()).build();
        FieldDescriptor.Builder imageInfoBuilder = FieldDescriptor.builder("imageInfo");
        AtProtobuf imageInfoTag = new AtProtobuf();
        imageInfoTag.tag(3);
        imageInfoBuilder.withProperty(imageInfoTag.build()).build();
    }

    public InferenceEventEncoderConfig() {
    }

    @Override
    public final void encode(Object value, Object context) {
        NullChecker.check(value);
        ObjectEncoderContext encoder = (ObjectEncoderContext) context;
        throw null;
    }
}
