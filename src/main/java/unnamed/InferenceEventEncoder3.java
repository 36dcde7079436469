/*
 * Encoder for a record with fields logEventKey, eventCount and inferenceDurationStats, which the
 * static block describes with protobuf tags 1, 2 and 3. INSTANCE is the only object created.
 * encode hands its first argument to NullChecker.check and casts the second to
 * ObjectEncoderContext, which throws ClassCastException for any other type.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class InferenceEventEncoder3 implements ObjectEncoder
{
    public static final InferenceEventEncoder3 INSTANCE = new InferenceEventEncoder3();

    @Override
    public final void encode(Object obj, Object obj2) {
        NullChecker.check(obj);
        ObjectEncoderContext encoderContext = (ObjectEncoderContext)obj2;
        // Always fails with a NullPointerException.
        throw null;
    }

    static {
        FieldDescriptor.Builder fieldBuilder = FieldDescriptor.builder("logEventKey");
        AtProtobuf vb = new AtProtobuf();
        // Tags are the field numbers on the wire; renumbering one breaks compatibility with data
        // written under the old number.
        vb.tag(1);
        fieldBuilder.withProperty(vb.build()).build();
        FieldDescriptor.Builder fieldBuilder1 = FieldDescriptor.builder("eventCount");
        AtProtobuf vb1 = new AtProtobuf();
        vb1.tag(2);
        fieldBuilder1.withProperty(vb1.build()).build();
        FieldDescriptor.Builder fieldBuilder2 = FieldDescriptor.builder("inferenceDurationStats");
        AtProtobuf vb2 = new AtProtobuf();
        vb2.tag(3);
        fieldBuilder2.withProperty(vb2.build()).build();
    }
}
