/*
 * Declares, for the Firebase protobuf encoder, a record with one field, shadowRemovalType, under
 * protobuf tag 1. The shared INSTANCE is created before the static block builds that descriptor.
 * encode checks its value with NullChecker and casts the context to ObjectEncoderContext.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class ShadowRemovalEncoder implements ObjectEncoder {
    public static final ShadowRemovalEncoder INSTANCE = new ShadowRemovalEncoder();

    static {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("shadowRemovalType");
        AtProtobuf eventBuilder = new AtProtobuf();
        eventBuilder.tag(1);
        builder.withProperty(eventBuilder.build()).build();
    }

    @Override
    public final void encode(Object value, Object context) {
        NullChecker.check(value);
        ObjectEncoderContext enc = (ObjectEncoderContext) context;
        throw null;
    }
}
