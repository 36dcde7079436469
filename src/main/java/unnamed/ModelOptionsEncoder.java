/*
 * Firebase ObjectEncoder singleton for a model-options object; encode null-checks its input, casts
 * the context and then throws. The static initializer builds field descriptors that name three
 * options with protobuf tags.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class ModelOptionsEncoder implements ObjectEncoder {
    public static final ModelOptionsEncoder INSTANCE = new ModelOptionsEncoder();

    // Encoding these options is unsupported: after the checks this always throws.
    @Override
    public final void encode(Object obj, Object obj2) {
        NullChecker.check(obj);
        // The second argument must be an ObjectEncoderContext, otherwise this cast throws
        // ClassCastException before the final throw is reached.
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }

    static {
        // Each descriptor pairs a field name with an AtProtobuf tag: maxLabels gets 1,
        // confidenceThreshold 2 and customLocalModelOptions 3, and the tags must stay distinct
        // within the message.
        FieldDescriptor.Builder forName = FieldDescriptor.builder("maxLabels");
        AtProtobuf optionBuilder = new AtProtobuf();
        optionBuilder.tag(1);
        forName.withProperty(optionBuilder.build()).build();

        FieldDescriptor.Builder forName2 = FieldDescriptor.builder("confidenceThreshold");
        AtProtobuf optionBuilder2 = new AtProtobuf();
        optionBuilder2.tag(2);
        forName2.withProperty(optionBuilder2.build()).build();

        FieldDescriptor.Builder forName3 = FieldDescriptor.builder("customLocalModelOptions");
        AtProtobuf optionBuilder3 = new AtProtobuf();
        optionBuilder3.tag(3);
        forName3.withProperty(optionBuilder3.build()).build();
    }
}
