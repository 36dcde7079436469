/*
 * Firebase encoder for an event with two fields: options at protobuf tag 1 and errorCode at tag 2.
 * The static block builds one tagged field descriptor per field. encode null-checks the event and
 * casts the context.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class ErrorEventEncoder4 implements ObjectEncoder {

    public static final ErrorEventEncoder4 INSTANCE = new ErrorEventEncoder4();

    static {
        // Each descriptor pairs a field name with an AtProtobuf tag that fixes the field's number
        // on the wire.
        FieldDescriptor.Builder optionsBuilder = FieldDescriptor.builder("options");
        AtProtobuf optionsTag = new AtProtobuf();
        optionsTag.tag(1);
        optionsBuilder.withProperty(optionsTag.build()).build();
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        AtProtobuf errorCodeTag = new AtProtobuf();
        errorCodeTag.tag(2);
        errorCodeBuilder.withProperty(errorCodeTag.build()).build();
    }

    @Override
    public final void encode(Object object, Object object2) {
        NullChecker.check(object);
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) object2;
        throw null;
    }
}
