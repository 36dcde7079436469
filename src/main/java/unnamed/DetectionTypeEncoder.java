/*
 * A singleton Firebase ObjectEncoder for a message with one field, detectionType, at protobuf tag
 * 1. The static block builds that field's descriptor with an AtProtobuf property carrying the tag.
 * encode checks the value through NullChecker and treats the second argument as the
 * ObjectEncoderContext.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class DetectionTypeEncoder implements ObjectEncoder
{
    public static final DetectionTypeEncoder INSTANCE = new DetectionTypeEncoder();

    // The field spec is built here but not kept.
    static {
        FieldDescriptor.Builder detectionType = FieldDescriptor.builder("detectionType");
        AtProtobuf detectionTypeTag = new AtProtobuf();
        detectionTypeTag.tag(1);
        detectionType.withProperty(detectionTypeTag.build()).build();
    }

    @Override
    public final void encode(final Object o, final Object o2) {
        NullChecker.check(o);
        final ObjectEncoderContext encoderContext = (ObjectEncoderContext) o2;
        throw null;
    }
}
