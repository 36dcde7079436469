/*
 * Firebase ObjectEncoder whose static block builds protobuf field descriptors for options (tag 1)
 * and errorCode (tag 2). encode checks its first argument with NullChecker and treats the second
 * as the encoder context.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class ErrorCodeEncoder4 implements ObjectEncoder {
    public static final ErrorCodeEncoder4 INSTANCE = new ErrorCodeEncoder4();

    static {
        AtProtobuf optionBuilder = new AtProtobuf();
        optionBuilder.tag(1);
        // The built descriptor is not assigned anywhere, so no other member refers to it.
        FieldDescriptor.builder("options").withProperty(optionBuilder.build()).build();
        AtProtobuf optionBuilder2 = new AtProtobuf();
        optionBuilder2.tag(2);
        FieldDescriptor.builder("errorCode").withProperty(optionBuilder2.build()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        NullChecker.check(obj);
        // A second argument of any other type makes this cast throw ClassCastException.
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
