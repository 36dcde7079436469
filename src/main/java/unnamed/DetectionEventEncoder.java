/*
 * Declares protobuf field descriptors for the Firebase encoders library. Each static block pairs
 * field names with AtProtobuf tag numbers, and only the last block stores its four descriptors in
 * the public fields. Java runs static initializers in textual order, so INSTANCE is created before
 * any descriptor field is assigned; the constructor does not read them. encode checks the value
 * with NullChecker and casts the context to ObjectEncoderContext.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class DetectionEventEncoder implements ObjectEncoder {
    public static final DetectionEventEncoder INSTANCE = new DetectionEventEncoder();
    /**
     * Descriptor for durationMs under protobuf tag 1, assigned in the last static block.
     */
    public static final FieldDescriptor durationMsDescriptor;
    /**
     * Descriptor for detectorOptions under tag 2, assigned in the last static block.
     */
    public static final FieldDescriptor detectorOptionsDescriptor;
    /**
     * Descriptor for eventType under tag 3.
     */
    public static final FieldDescriptor eventTypeDescriptor;
    /**
     * Descriptor for errorCode under tag 4.
     */
    public static final FieldDescriptor errorCodeDescriptor;

    static {
        // Tags in this block follow position: errorCode 1, isColdCall 2, imageInfo 3,
        // detectorOptions 4. The same name can carry a different tag in another block, as
        // detectorOptions does: 4 here, 2 in the next block.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("errorCode");
        // AtProtobuf gathers the protobuf options: tag sets the field number, and build yields the
        // annotation that withProperty attaches to the descriptor.
        AtProtobuf eventBuilder = new AtProtobuf();
        eventBuilder.tag(1);
        builder.withProperty(eventBuilder.build()).build();

        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("isColdCall");
        AtProtobuf eventBuilder2 = new AtProtobuf();
        eventBuilder2.tag(2);
        builder2.withProperty(eventBuilder2.build()).build();

        FieldDescriptor.Builder builder3 = FieldDescriptor.builder("imageInfo");
        AtProtobuf eventBuilder3 = new AtProtobuf();
        eventBuilder3.tag(3);
        builder3.withProperty(eventBuilder3.build()).build();

        FieldDescriptor.Builder builder4 = FieldDescriptor.builder("detectorOptions");
        AtProtobuf eventBuilder4 = new AtProtobuf();
        eventBuilder4.tag(4);
        builder4.withProperty(eventBuilder4.build()).build();
    }

    /**
     * The value goes through NullChecker before the context is cast to ObjectEncoderContext.
     */
    @Override
    public final void encode(Object value, Object context) {
        NullChecker.check(value);
        ObjectEncoderContext enc = (ObjectEncoderContext) context;
        throw null;
    }

    // Field descriptors with their numeric tags.
    static {
        // This set tags inferenceCommonLogEvent 1, detectorOptions 2, imageInfo 3 and
        // detectedFaces 4.
        FieldDescriptor.Builder inferenceBuilder = FieldDescriptor.builder("inferenceCommonLogEvent");
        AtProtobuf inferenceTag = new AtProtobuf();
        inferenceTag.tag(1);
        inferenceBuilder.withProperty(inferenceTag.build()).build();
        FieldDescriptor.Builder optionsBuilder = FieldDescriptor.builder("detectorOptions");
        AtProtobuf optionsTag = new AtProtobuf();
        optionsTag.tag(2);
        optionsBuilder.withProperty(optionsTag.build()).build();
        FieldDescriptor.Builder imageInfoBuilder = FieldDescriptor.builder("imageInfo");
        AtProtobuf imageInfoTag = new AtProtobuf();
        imageInfoTag.tag(3);
        imageInfoBuilder.withProperty(imageInfoTag.build()).build();
        FieldDescriptor.Builder facesBuilder = FieldDescriptor.builder("detectedFaces");
        AtProtobuf facesTag = new AtProtobuf();
        facesTag.tag(4);
        facesBuilder.withProperty(facesTag.build()).build();
    }

    static {
        // The four public descriptor fields are final, so each is assigned exactly once, here,
        // during class initialization.
        FieldDescriptor.Builder durationMsBuilder = FieldDescriptor.builder("durationMs");
        AtProtobuf durationMsOptions = new AtProtobuf();
        durationMsOptions.tag(1);
        // The tag annotation must be attached with withProperty before build, because the built
        // descriptor is what the field keeps.
        durationMsDescriptor = durationMsBuilder.withProperty(durationMsOptions.build()).build();
        FieldDescriptor.Builder detectorOptionsBuilder = FieldDescriptor.builder("detectorOptions");
        AtProtobuf detectorOptionsOptions = new AtProtobuf();
        detectorOptionsOptions.tag(2);
        detectorOptionsDescriptor = detectorOptionsBuilder.withProperty(detectorOptionsOptions.build()).build();
        FieldDescriptor.Builder eventTypeBuilder = FieldDescriptor.builder("eventType");
        AtProtobuf eventTypeOptions = new AtProtobuf();
        eventTypeOptions.tag(3);
        eventTypeDescriptor = eventTypeBuilder.withProperty(eventTypeOptions.build()).build();
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        AtProtobuf errorCodeOptions = new AtProtobuf();
        errorCodeOptions.tag(4);
        errorCodeDescriptor = errorCodeBuilder.withProperty(errorCodeOptions.build()).build();
    }
}
