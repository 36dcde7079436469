/*
 * ObjectEncoder with a shared INSTANCE for a recognizer event record. The static block builds
 * protobuf field descriptors for errorCode, hasResult, isColdCall, imageInfo and
 * recognizerOptions, with tags 1 to 5 in declaration order.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class RecognizerEventEncoder implements ObjectEncoder {
    public static final RecognizerEventEncoder INSTANCE = new RecognizerEventEncoder();

    static {
        // For each field a FieldDescriptor builder is named, an AtProtobuf object is given the tag
        // number, and that tag is attached as a property before the descriptor is built.
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        AtProtobuf errorCodeTag = new AtProtobuf();
        errorCodeTag.tag(1);
        errorCodeBuilder.withProperty(errorCodeTag.build()).build();
        FieldDescriptor.Builder hasResultBuilder = FieldDescriptor.builder("hasResult");
        AtProtobuf hasResultTag = new AtProtobuf();
        hasResultTag.tag(2);
        hasResultBuilder.withProperty(hasResultTag.build()).build();
        FieldDescriptor.Builder isColdCallBuilder = FieldDescriptor.builder("isColdCall");
        AtProtobuf isColdCallTag = new AtProtobuf();
        isColdCallTag.tag(3);
        isColdCallBuilder.withProperty(isColdCallTag.build()).build();
        FieldDescriptor.Builder imageInfoBuilder = FieldDescriptor.builder("imageInfo");
        AtProtobuf imageInfoTag = new AtProtobuf();
        imageInfoTag.tag(4);
        imageInfoBuilder.withProperty(imageInfoTag.build()).build();
        FieldDescriptor.Builder recognizerOptionsBuilder = FieldDescriptor.builder("recognizerOptions");
        AtProtobuf recognizerOptionsTag = new AtProtobuf();
        recognizerOptionsTag.tag(5);
        recognizerOptionsBuilder.withProperty(recognizerOptionsTag.build()).build();
    }

    @Override
    public final void encode(Object e, Object o) {
        // The first argument is the object to encode, and the second is cast to
        // ObjectEncoderContext, the type an ObjectEncoder is handed for writing fields.
        NullChecker.check(e);
        ObjectEncoderContext context = (ObjectEncoderContext) o;
        throw null;
    }

}
