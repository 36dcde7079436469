/*
 * Firebase ObjectEncoder exposed as one shared instance. Its static initializer builds four field
 * descriptors named durationMs, errorCode, options and pageCount, tagged through AtProtobuf with
 * protobuf field numbers 1, 2, 3 and 4 in that order. encode passes the value to NullChecker.check
 * and casts the second argument to ObjectEncoderContext, so a context of any other type raises
 * ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class MetricsEncoder implements ObjectEncoder {

    public static final MetricsEncoder instance = new MetricsEncoder();

    static {

        // Each descriptor pairs a field name with a tag built by AtProtobuf; the tag number is the
        // field's number on the wire.
        FieldDescriptor.Builder dynamicCallback = FieldDescriptor.builder("durationMs");
        AtProtobuf fieldDescriptor = new AtProtobuf();
        fieldDescriptor.tag(1);
        dynamicCallback.withProperty(fieldDescriptor.build()).build();

        FieldDescriptor.Builder developerDisabled = FieldDescriptor.builder("errorCode");
        AtProtobuf fieldDescriptor2 = new AtProtobuf();
        fieldDescriptor2.tag(2);
        developerDisabled.withProperty(fieldDescriptor2.build()).build();

        FieldDescriptor.Builder externalBlocked = FieldDescriptor.builder("options");
        AtProtobuf fieldDescriptor3 = new AtProtobuf();
        fieldDescriptor3.tag(3);
        externalBlocked.withProperty(fieldDescriptor3.build()).build();

        FieldDescriptor.Builder obbMounted = FieldDescriptor.builder("pageCount");
        AtProtobuf fieldDescriptor4 = new AtProtobuf();
        fieldDescriptor4.tag(4);
        obbMounted.withProperty(fieldDescriptor4.build()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        NullChecker.check(obj);
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
