/*
 * Singleton ObjectEncoder for a message with fields x and y, tagged 1 and 2 for protobuf. The
 * static block builds their field descriptors when the class loads. encode null-checks obj through
 * NullChecker and casts the second argument to ObjectEncoderContext. A non-context argument fails
 * with ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class ProtoEventSink implements ObjectEncoder {
        public static final ProtoEventSink INSTANCE = new ProtoEventSink();

        // the descriptors are built but not kept
        static {
            FieldDescriptor.Builder xBuilder = FieldDescriptor.builder("x");
            AtProtobuf xAnnotation = new AtProtobuf();
            xAnnotation.tag(1);
            xBuilder.withProperty(xAnnotation.build()).build();
            FieldDescriptor.Builder yBuilder = FieldDescriptor.builder("y");
            AtProtobuf yAnnotation = new AtProtobuf();
            yAnnotation.tag(2);
            yBuilder.withProperty(yAnnotation.build()).build();
        }

        @Override
        public final void encode(Object obj, Object jt) {
            NullChecker.check(obj);
            ObjectEncoderContext context = (ObjectEncoderContext) jt;
            throw null;
        }
}
