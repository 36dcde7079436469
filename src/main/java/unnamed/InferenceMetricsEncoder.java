/*
 * Declares a Firebase ObjectEncoder singleton whose static setup describes three protobuf fields,
 * logEventKey, eventCount and inferenceDurationStats, with tags 1, 2 and 3, while encode checks
 * its input and casts the context.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class InferenceMetricsEncoder implements ObjectEncoder {
    /**
     * Single shared encoder; the class holds no per-instance state.
     */
    public static final InferenceMetricsEncoder INSTANCE = new InferenceMetricsEncoder();

    // Builds the field descriptions; the results are not kept.
    static {
        // Each descriptor pairs a field name with an AtProtobuf annotation carrying its tag
        // number.
        FieldDescriptor.Builder logEventKeyField = FieldDescriptor.builder("logEventKey");
        AtProtobuf logEventKeyTag = new AtProtobuf();
        logEventKeyTag.tag(1);
        logEventKeyField.withProperty(logEventKeyTag.build()).build();
        FieldDescriptor.Builder eventCountField = FieldDescriptor.builder("eventCount");
        AtProtobuf eventCountTag = new AtProtobuf();
        eventCountTag.tag(2);
        eventCountField.withProperty(eventCountTag.build()).build();
        FieldDescriptor.Builder inferenceDurationStatsField = FieldDescriptor.builder("inferenceDurationStats");
        AtProtobuf inferenceDurationStatsTag = new AtProtobuf();
        inferenceDurationStatsTag.tag(3);
        inferenceDurationStatsField.withProperty(inferenceDurationStatsTag.build()).build();
    }

    @Override
    public final void encode(Object obj, Object context) {
        NullChecker.check(obj);
        // A context that is not an ObjectEncoderContext fails here with a ClassCastException.
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        // Always fails with a NullPointerException.
        throw null;
    }
}
