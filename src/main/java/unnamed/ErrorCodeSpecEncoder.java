/*
 * Firebase ObjectEncoder that declares one errorCode field descriptor at protobuf tag 1. encode
 * passes its first argument to NullChecker and casts the second to ObjectEncoderContext.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class ErrorCodeSpecEncoder implements ObjectEncoder {
    public static final ErrorCodeSpecEncoder INSTANCE = new ErrorCodeSpecEncoder();

    static {
        AtProtobuf valueBuilder = new AtProtobuf();
        valueBuilder.tag(1);
        FieldDescriptor.builder("errorCode").withProperty(valueBuilder.build()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        NullChecker.check(obj);
        // If the second argument is not an ObjectEncoderContext, the cast throws
        // ClassCastException.
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
