/*
 * Singleton Firebase ObjectEncoder for a log event, whose static block describes three protobuf
 * fields: logEventKey as tag 1, eventCount as tag 2 and inferenceDurationStats as tag 3.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class LogEventEncoder implements ObjectEncoder {
    public static final LogEventEncoder INSTANCE = new LogEventEncoder();

    @Override
    public final void encode(Object obj, Object obj2) {
        // The value goes through NullChecker.check before the context is cast.
        NullChecker.check(obj);
        ObjectEncoderContext context = (ObjectEncoderContext) obj2;
        throw null;
    }

    static {
        // the descriptors are built but not kept
        FieldDescriptor.Builder fieldBuilder = FieldDescriptor.builder("logEventKey");
        // Each field gets its own AtProtobuf, so its tag number is set apart from the others
        // before build.
        AtProtobuf options = new AtProtobuf();
        options.tag(1);
        fieldBuilder.withProperty(options.build()).build();
        FieldDescriptor.Builder fieldBuilder2 = FieldDescriptor.builder("eventCount");
        AtProtobuf options2 = new AtProtobuf();
        options2.tag(2);
        fieldBuilder2.withProperty(options2.build()).build();
        FieldDescriptor.Builder fieldBuilder3 = FieldDescriptor.builder("inferenceDurationStats");
        AtProtobuf options3 = new AtProtobuf();
        options3.tag(3);
        fieldBuilder3.withProperty(options3.build()).build();
    }
}
