/*
 * Firebase encoder for an inference event with three fields: inferenceCommonLogEvent at protobuf
 * tag 1, options at tag 2 and imageInfo at tag 3. The static block builds one tagged descriptor
 * per field. encode null-checks the event and casts the context.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class InferenceEventEncoder4 implements ObjectEncoder {

    public static final InferenceEventEncoder4 INSTANCE = new InferenceEventEncoder4();

    static {
        // Tags must stay unique and unchanged within the message so encoded data keeps the same
        // field meaning.
        FieldDescriptor.Builder eventBuilder = FieldDescriptor.builder("inferenceCommonLogEvent");
        AtProtobuf eventTag = new AtProtobuf();
        eventTag.tag(1);
        eventBuilder.withProperty(eventTag.build()).build();
        FieldDescriptor.Builder optionsBuilder = FieldDescriptor.builder("options");
        AtProtobuf optionsTag = new AtProtobuf();
        optionsTag.tag(2);
        optionsBuilder.withProperty(optionsTag.build()).build();
        FieldDescriptor.Builder imageInfoBuilder = FieldDescriptor.builder("imageInfo");
        AtProtobuf imageInfoTag = new AtProtobuf();
        imageInfoTag.tag(3);
        imageInfoBuilder.withProperty(imageInfoTag.build()).build();
    }

    @Override
    public final void encode(Object object, Object object2) {
        NullChecker.check(object);
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) object2;
        throw null;
    }
}
