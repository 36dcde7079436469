/*
 * Firebase object encoder singleton. Its static initializer builds field descriptors for
 * errorCode, imageInfo and isColdCall with protobuf tags 1, 2 and 3. The descriptors are built but
 * not kept in fields. encode null-checks the value, then casts the second argument to an
 * ObjectEncoderContext.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class DetectionEventEncoder2 implements ObjectEncoder {
    public static final DetectionEventEncoder2 INSTANCE;

    @Override
    public final void encode(Object obj, Object obj2) {
        NullChecker.check(obj);
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }

    static {
        DetectionEventEncoder2 detectionEventEncoder2 = new DetectionEventEncoder2();
        INSTANCE = detectionEventEncoder2;
        // Every descriptor is built in the same three steps: name the builder, set the field
        // number on an AtProtobuf, then attach it as a property and build.
        FieldDescriptor.Builder errorCode = FieldDescriptor.builder("errorCode");
        AtProtobuf build = new AtProtobuf();
        build.tag(1);
        errorCode.withProperty(build.build()).build();
        FieldDescriptor.Builder imageInfo = FieldDescriptor.builder("imageInfo");
        AtProtobuf build2 = new AtProtobuf();
        build2.tag(2);
        imageInfo.withProperty(build2.build()).build();
        // isColdCall takes tag 3, which must stay distinct from the other two tags because
        // protobuf identifies fields by number.
        FieldDescriptor.Builder isColdCall = FieldDescriptor.builder("isColdCall");
        AtProtobuf build3 = new AtProtobuf();
        build3.tag(3);
        isColdCall.withProperty(build3.build()).build();
    }
}
