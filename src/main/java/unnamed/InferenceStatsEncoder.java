/*
 * Firebase-encoders encoder for inference statistics. Its static block builds descriptors for
 * logEventKey, eventCount and inferenceDurationStats with wire tags 1, 2 and 3, and one shared
 * instance is exposed for callers.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class InferenceStatsEncoder implements ObjectEncoder {
    public static final InferenceStatsEncoder INSTANCE = new InferenceStatsEncoder();

    // The descriptors are built but not kept.
    static {
        // Tags 1, 2 and 3 are the field numbers on the wire and must stay distinct within the
        // message.
        FieldDescriptor.Builder keyBuilder = FieldDescriptor.builder("logEventKey");
        AtProtobuf optionBuilder = new AtProtobuf();
        optionBuilder.tag(1);
        keyBuilder.withProperty(optionBuilder.build()).build();
        FieldDescriptor.Builder countBuilder = FieldDescriptor.builder("eventCount");
        AtProtobuf optionBuilder2 = new AtProtobuf();
        optionBuilder2.tag(2);
        countBuilder.withProperty(optionBuilder2.build()).build();
        FieldDescriptor.Builder statsBuilder = FieldDescriptor.builder("inferenceDurationStats");
        AtProtobuf optionBuilder3 = new AtProtobuf();
        optionBuilder3.tag(3);
        statsBuilder.withProperty(optionBuilder3.build()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        NullChecker.check(obj);
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
