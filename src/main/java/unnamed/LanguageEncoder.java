/*
 * Firebase object encoder singleton. Its static initializer builds descriptors for language with
 * tag 1 and inferenceCommonLogEvent with tag 2; neither descriptor is stored. encode null-checks
 * the value and casts the second argument to an ObjectEncoderContext.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class LanguageEncoder implements ObjectEncoder {
    public static final LanguageEncoder INSTANCE;

    @Override
    public final void encode(Object obj, Object obj2) {
        NullChecker.check(obj);
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }

    static {
        LanguageEncoder languageEncoder = new LanguageEncoder();
        INSTANCE = languageEncoder;
        FieldDescriptor.Builder language = FieldDescriptor.builder("language");
        AtProtobuf build = new AtProtobuf();
        build.tag(1);
        language.withProperty(build.build()).build();
        // The second field follows the same steps: a named builder, then an AtProtobuf set to
        // field number 2 and attached as its property.
        FieldDescriptor.Builder inferenceCommonLogEvent = FieldDescriptor.builder("inferenceCommonLogEvent");
        AtProtobuf build2 = new AtProtobuf();
        build2.tag(2);
        inferenceCommonLogEvent.withProperty(build2.build()).build();
    }
}
