/*
 * Declares, for the Firebase protobuf encoder, a record of five fields tagged 1 to 5 in order:
 * errorCode, hasResult, isColdCall, imageInfo and detectorOptions. The shared INSTANCE is created
 * before the static block runs, and encode checks the object with NullChecker before casting its
 * context to ObjectEncoderContext.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class DetectionResultEncoder implements ObjectEncoder {
    public static final DetectionResultEncoder INSTANCE = new DetectionResultEncoder();

    static {
        // Despite their names, these locals hold builders and not finished descriptors; each
        // builder is given its AtProtobuf tag and then built.
        FieldDescriptor.Builder errorCodeDescriptor = FieldDescriptor.builder("errorCode");
        AtProtobuf errorCodeOptionsBuilder = new AtProtobuf();
        errorCodeOptionsBuilder.tag(1);
        errorCodeDescriptor.withProperty(errorCodeOptionsBuilder.build()).build();

        FieldDescriptor.Builder hasResultDescriptor = FieldDescriptor.builder("hasResult");
        AtProtobuf hasResultOptionsBuilder = new AtProtobuf();
        hasResultOptionsBuilder.tag(2);
        hasResultDescriptor.withProperty(hasResultOptionsBuilder.build()).build();

        FieldDescriptor.Builder isColdCallDescriptor = FieldDescriptor.builder("isColdCall");
        AtProtobuf isColdCallOptionsBuilder = new AtProtobuf();
        isColdCallOptionsBuilder.tag(3);
        isColdCallDescriptor.withProperty(isColdCallOptionsBuilder.build()).build();

        FieldDescriptor.Builder imageInfoDescriptor = FieldDescriptor.builder("imageInfo");
        AtProtobuf imageInfoOptionsBuilder = new AtProtobuf();
        imageInfoOptionsBuilder.tag(4);
        imageInfoDescriptor.withProperty(imageInfoOptionsBuilder.build()).build();

        FieldDescriptor.Builder detectorOptionsDescriptor = FieldDescriptor.builder("detectorOptions");
        AtProtobuf detectorOptionsOptionsBuilder = new AtProtobuf();
        detectorOptionsOptionsBuilder.tag(5);
        detectorOptionsDescriptor.withProperty(detectorOptionsOptionsBuilder.build()).build();
    }

    /**
     * The object goes through NullChecker first, and only after that is the context cast.
     */
    @Override
    public final void encode(Object obj, Object encoderCtx) {
        NullChecker.check(obj);
        ObjectEncoderContext enc = (ObjectEncoderContext) encoderCtx;
        throw null;
    }
}
