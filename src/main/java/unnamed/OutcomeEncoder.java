/*
 * Singleton Firebase ObjectEncoder for an outcome, holding protobuf field descriptors for result
 * as tag 1 and ok as tag 2.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class OutcomeEncoder implements ObjectEncoder {
    public static final OutcomeEncoder INSTANCE = new OutcomeEncoder();
    public static final FieldDescriptor OK_DESCRIPTOR;
    public static final FieldDescriptor RESULT_DESCRIPTOR;

    @Override
    public final void encode(Object obj, Object obj2) {
        NullChecker.check(obj);
        ObjectEncoderContext context = (ObjectEncoderContext) obj2;
        throw null;
    }

    static {
        // The descriptors are static and final, so they are built once when the class loads and
        // shared through INSTANCE.
        FieldDescriptor.Builder fieldBuilder = FieldDescriptor.builder("result");
        AtProtobuf options = new AtProtobuf();
        options.tag(1);
        RESULT_DESCRIPTOR = fieldBuilder.withProperty(options.build()).build();
        FieldDescriptor.Builder fieldBuilder2 = FieldDescriptor.builder("ok");
        AtProtobuf options2 = new AtProtobuf();
        options2.tag(2);
        OK_DESCRIPTOR = fieldBuilder2.withProperty(options2.build()).build();
    }
}
