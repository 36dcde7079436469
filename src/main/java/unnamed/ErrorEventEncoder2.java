/*
 * Firebase-encoders object encoder that declares three protobuf fields, options, eventType and
 * errorCode, with wire tags 1, 2 and 3. The descriptors are built once in the static initializer,
 * and one shared instance is exposed.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class ErrorEventEncoder2 implements ObjectEncoder {
    /**
     * The encoder keeps no per-call state, so one instance can serve every call.
     */
    public static final ErrorEventEncoder2 INSTANCE = new ErrorEventEncoder2();
    public static final FieldDescriptor OPTIONS;
    public static final FieldDescriptor EVENT_TYPE;
    public static final FieldDescriptor ERROR_CODE;

    static {
        // Each descriptor pairs a field name with an AtProtobuf property holding its wire tag;
        // tags must stay distinct within the message.
        FieldDescriptor.Builder optionsBuilder = FieldDescriptor.builder("options");
        AtProtobuf tagBuilder = new AtProtobuf();
        tagBuilder.tag(1);
        OPTIONS = optionsBuilder.withProperty(tagBuilder.build()).build();
        FieldDescriptor.Builder eventTypeBuilder = FieldDescriptor.builder("eventType");
        AtProtobuf tagBuilder2 = new AtProtobuf();
        tagBuilder2.tag(2);
        EVENT_TYPE = eventTypeBuilder.withProperty(tagBuilder2.build()).build();
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        AtProtobuf tagBuilder3 = new AtProtobuf();
        tagBuilder3.tag(3);
        ERROR_CODE = errorCodeBuilder.withProperty(tagBuilder3.build()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        NullChecker.check(obj);
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
