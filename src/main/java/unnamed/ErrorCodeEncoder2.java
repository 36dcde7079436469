/*
 * Declares a Firebase object encoder whose single field descriptor, named errorCode, carries an
 * AtProtobuf property with tag 1. The descriptor is built once in the static initializer, and the
 * encoder is shared through the INSTANCE singleton.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class ErrorCodeEncoder2 implements ObjectEncoder {
    public static final FieldDescriptor DESCRIPTOR;
    public static final ErrorCodeEncoder2 INSTANCE = new ErrorCodeEncoder2();

    static {
        // The AtProtobuf property attached below is what lets a protobuf-aware encoder write this
        // field under tag number 1.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("errorCode");
        AtProtobuf integerOptions = new AtProtobuf();
        integerOptions.tag(1);
        DESCRIPTOR = builder.withProperty(integerOptions.build()).build();
    }

    @Override // com.google.firebase.encoders.ObjectEncoder
    public final void encode(Object value, Object context) {
        NullChecker.check(value);
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
