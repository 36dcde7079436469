/*
 * Firebase ObjectEncoder singleton for a message with an errorCode field under protobuf tag 1.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class ErrorCodeEncoder implements ObjectEncoder {
    public static final ErrorCodeEncoder INSTANCE = new ErrorCodeEncoder();

    // Builds the errorCode field descriptor; the result is not kept.
    static {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("errorCode");
        AtProtobuf valueBuilder = new AtProtobuf();
        valueBuilder.tag(1);
        builder.withProperty(valueBuilder.build()).build();
    }

    @Override
    public final void encode(Object value, Object context) {
        // The value goes through CastCheck first; the context cast then throws ClassCastException
        // if it is not an ObjectEncoderContext.
        CastCheck.check(value);
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
