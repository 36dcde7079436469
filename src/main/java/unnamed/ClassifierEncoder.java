/*
 * Firebase object encoder singleton. Its static initializer builds two protobuf field descriptors
 * and keeps them in public static fields: maxResults with tag 1 and modelType with tag 2. encode
 * null-checks the value and casts the second argument to an ObjectEncoderContext.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class ClassifierEncoder implements ObjectEncoder {
    public static final ClassifierEncoder INSTANCE;
    public static final FieldDescriptor MAX_RESULTS_DESCRIPTOR;
    public static final FieldDescriptor MODEL_TYPE_DESCRIPTOR;

    @Override
    public final void encode(Object obj, Object obj2) {
        NullChecker.check(obj);
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }

    static {
        ClassifierEncoder classifierEncoder = new ClassifierEncoder();
        INSTANCE = classifierEncoder;
        // Each descriptor is a named builder carrying an AtProtobuf property. That property's tag
        // is the field number used on the wire, so changing it changes the encoded format.
        FieldDescriptor.Builder maxResults = FieldDescriptor.builder("maxResults");
        AtProtobuf build = new AtProtobuf();
        build.tag(1);
        MAX_RESULTS_DESCRIPTOR = maxResults.withProperty(build.build()).build();
        FieldDescriptor.Builder maxResults2 = FieldDescriptor.builder("modelType");
        AtProtobuf build2 = new AtProtobuf();
        build2.tag(2);
        MODEL_TYPE_DESCRIPTOR = maxResults2.withProperty(build2.build()).build();
    }
}
