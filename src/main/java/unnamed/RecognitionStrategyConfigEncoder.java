/*
 * Singleton Firebase ObjectEncoder for a recognition-strategy configuration. Its static block
 * builds field descriptors for two properties, handwritingRecognitionStrategy and
 * recognitionSchedulingStrategy, each carrying a protobuf tag through AtProtobuf.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class RecognitionStrategyConfigEncoder implements ObjectEncoder {
    public static final RecognitionStrategyConfigEncoder INSTANCE = new RecognitionStrategyConfigEncoder();

    static {
        FieldDescriptor.Builder handwritingBuilder = FieldDescriptor.builder("handwritingRecognitionStrategy");
        AtProtobuf handwritingTag = new AtProtobuf();
        // tag(1) sets the protobuf field number carried by the descriptor; the second field uses
        // 2, so the two numbers must stay distinct.
        handwritingTag.tag(1);
        handwritingBuilder.withProperty(handwritingTag.build()).build();
        FieldDescriptor.Builder schedulingBuilder = FieldDescriptor.builder("recognitionSchedulingStrategy");
        AtProtobuf schedulingTag = new AtProtobuf();
        schedulingTag.tag(2);
        schedulingBuilder.withProperty(schedulingTag.build()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        NullChecker.check(obj);
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
