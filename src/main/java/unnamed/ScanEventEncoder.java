package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class ScanEventEncoder implements ObjectEncoder {

    public static final ScanEventEncoder INSTANCE = new ScanEventEncoder();

    static {
        FieldDescriptor.Builder errorCodeField = FieldDescriptor.builder("errorCode");
        AtProtobuf errorCodeTag = new AtProtobuf();
        errorCodeTag.tag(1);
        errorCodeField.withProperty(errorCodeTag.build()).build();
        FieldDescriptor.Builder hasResultField = FieldDescriptor.builder("hasResult");
        AtProtobuf hasResultTag = new AtProtobuf();
        hasResultTag.tag(2);
        hasResultField.withProperty(hasResultTag.build()).build();
        FieldDescriptor.Builder isColdCallField = FieldDescriptor.builder("isColdCall");
        AtProtobuf isColdCallTag = new AtProtobuf();
        isColdCallTag.tag(3);
        isColdCallField.withProperty(isColdCallTag.build()).build();
        FieldDescriptor.Builder imageInfoField = FieldDescriptor.builder("imageInfo");
        AtProtobuf imageInfoTag = new AtProtobuf();
        imageInfoTag.tag(4);
        imageInfoField.withProperty(imageInfoTag.build()).build();
        FieldDescriptor.Builder recognizerOptionsField = FieldDescriptor.builder("recognizerOptions");
        AtProtobuf recognizerOptionsTag = new AtProtobuf();
        recognizerOptionsTag.tag(5);
        recognizerOptionsField.withProperty(recognizerOptionsTag.build()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        NullChecker.check(obj);
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
