/*
 * ObjectEncoder from the Firebase encoders library for error events, shared as INSTANCE. Its
 * static block builds field descriptors for errorCode with protobuf tag 1 and durationMs with tag
 * 2.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class ErrorEventEncoder implements ObjectEncoder {
    public static final ErrorEventEncoder INSTANCE = new ErrorEventEncoder();

    static {
        // Each descriptor pairs a field name with an AtProtobuf property that carries its tag
        // number, and the builder variables are reused for the second field.
        FieldDescriptor.Builder fieldBuilder = FieldDescriptor.builder("errorCode");
        AtProtobuf builder = new AtProtobuf();
        builder.tag(1);
        fieldBuilder.withProperty(builder.build()).build();
        fieldBuilder = FieldDescriptor.builder("durationMs");
        builder = new AtProtobuf();
        builder.tag(2);
        fieldBuilder.withProperty(builder.build()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // encode first hands the object to NullChecker.check and then treats the second argument
        // as the encoder context.
        NullChecker.check(obj);
        ObjectEncoderContext encoder = (ObjectEncoderContext) obj2;
        throw null;
    }
}
