/*
 * Implements the Firebase ObjectEncoder interface as one shared instance. A static initializer
 * builds protobuf field descriptors for "result" with tag 1 and "ok" with tag 2. Encode passes its
 * value to NullChecker and casts the raw context to ObjectEncoderContext.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class ResultHandler implements ObjectEncoder {

    public static final ResultHandler INSTANCE =
            new ResultHandler();

    static {
        FieldDescriptor.Builder
                resultField = FieldDescriptor.builder("result");
        AtProtobuf resultOptions = new AtProtobuf();
        // Protobuf tags are the field numbers on the wire, so each field needs its own.
        resultOptions.tag(1);
        resultField.withProperty(resultOptions.build())
                .build();

        FieldDescriptor.Builder okField = FieldDescriptor.builder("ok");
        AtProtobuf okOptions = new AtProtobuf();
        okOptions.tag(2);
        okField.withProperty(okOptions.build())
                .build();
    }

    @Override
    public void encode(Object value, Object rawContext) {

        NullChecker.check(value);

        // The cast throws ClassCastException if the context is another type.
        ObjectEncoderContext context = (ObjectEncoderContext) rawContext;

        throw null;
    }
}
