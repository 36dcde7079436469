/*
 * A Firebase ObjectEncoder exposed as one shared instance for an inference event record; its
 * static initializer describes three protobuf fields.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class InferenceEventEncoder implements ObjectEncoder {
    public static final InferenceEventEncoder INSTANCE = new InferenceEventEncoder();

    @Override
    public final void encode(Object obj, Object obj2) {
        // The event object goes through NullChecker.check before the second argument is cast to
        // ObjectEncoderContext.
        NullChecker.check(obj);
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }

    static {
        // Field names map to protobuf tags in order: logEventKey to 1, eventCount to 2 and
        // inferenceDurationStats to 3, each tag attached through an AtProtobuf property.
        FieldDescriptor.Builder logEventKeyField = FieldDescriptor.builder("logEventKey");
        AtProtobuf logEventKeyProto = new AtProtobuf();
        logEventKeyProto.tag(1);
        logEventKeyField.withProperty(logEventKeyProto.build()).build();
        FieldDescriptor.Builder eventCountField = FieldDescriptor.builder("eventCount");
        AtProtobuf eventCountProto = new AtProtobuf();
        eventCountProto.tag(2);
        eventCountField.withProperty(eventCountProto.build()).build();
        FieldDescriptor.Builder inferenceDurationStatsField = FieldDescriptor.builder("inferenceDurationStats");
        AtProtobuf inferenceDurationStatsProto = new AtProtobuf();
        inferenceDurationStatsProto.tag(3);
        inferenceDurationStatsField.withProperty(inferenceDurationStatsProto.build()).build();
    }
}
