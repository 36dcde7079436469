/*
 * Defines three protobuf field descriptors, named for the identify-language,
 * identify-all-languages and general confidence thresholds, with tags 1, 2 and 3. They are built
 * once in the static block next to a single shared encoder instance.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class LanguageIdentifierSettings implements ObjectEncoder {
    /**
     * There is one shared encoder, and since the descriptors are static, every use of INSTANCE
     * sees the same field definitions.
     */
    public static final LanguageIdentifierSettings INSTANCE = new LanguageIdentifierSettings();
    public static final FieldDescriptor identifyLanguageConfidenceThresholdOption;
    public static final FieldDescriptor identifyAllLanguagesConfidenceThresholdOption;
    public static final FieldDescriptor confidenceThresholdOption;

    static {
        // Each descriptor pairs a field name with an AtProtobuf property that carries its tag. The
        // three tags must stay distinct and unchanged, because a protobuf encoding identifies
        // fields by tag number rather than by name.
        FieldDescriptor.Builder identifyLanguageBuilder = FieldDescriptor.builder("identifyLanguageConfidenceThreshold");
        AtProtobuf identifyLanguageOptions = new AtProtobuf();
        identifyLanguageOptions.tag(1);
        identifyLanguageConfidenceThresholdOption = identifyLanguageBuilder.withProperty(identifyLanguageOptions.build()).build();
        FieldDescriptor.Builder identifyAllLanguagesBuilder = FieldDescriptor.builder("identifyAllLanguagesConfidenceThreshold");
        AtProtobuf identifyAllLanguagesOptions = new AtProtobuf();
        identifyAllLanguagesOptions.tag(2);
        identifyAllLanguagesConfidenceThresholdOption = identifyAllLanguagesBuilder.withProperty(identifyAllLanguagesOptions.build()).build();
        FieldDescriptor.Builder confidenceBuilder = FieldDescriptor.builder("confidenceThreshold");
        AtProtobuf confidenceOptions = new AtProtobuf();
        confidenceOptions.tag(3);
        confidenceThresholdOption = confidenceBuilder.withProperty(confidenceOptions.build()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        NullChecker.check(obj);
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
