/*
 * Builds a protobuf field descriptor named "api" with tag 1 when the class loads, and exposes one
 * shared encoder. encode hands its first argument to NullChecker.check and casts the second to
 * ObjectEncoderContext before it reaches the throw.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class ApiEncoder implements ObjectEncoder
{
    /**
     * Shared instance; the encoder keeps no fields of its own.
     */
    public static final ApiEncoder INSTANCE = new ApiEncoder();

    static {
        FieldDescriptor.Builder apiBuilder = FieldDescriptor.builder("api");
        AtProtobuf apiTag = new AtProtobuf();
        apiTag.tag(1);
        apiBuilder.withProperty(apiTag.build()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        NullChecker.check(obj);
        ObjectEncoderContext encoderContext = (ObjectEncoderContext)obj2;
        // Always fails with a NullPointerException.
        throw null;
    }
}
