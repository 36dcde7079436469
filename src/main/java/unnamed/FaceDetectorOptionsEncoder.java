/*
 * Firebase object encoder singleton. Its static initializer builds six field descriptors numbered
 * with protobuf tags 1 to 6 in this order: mode, landmark, classification, prominentFaceOnly,
 * tracking and minFaceSize. The descriptors are not stored in fields. encode null-checks the value
 * and casts the second argument to an ObjectEncoderContext.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class FaceDetectorOptionsEncoder implements ObjectEncoder {
    public static final FaceDetectorOptionsEncoder INSTANCE;

    @Override
    public final void encode(Object obj, Object obj2) {
        NullChecker.check(obj);
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }

    static {
        FaceDetectorOptionsEncoder faceDetectorOptionsEncoder = new FaceDetectorOptionsEncoder();
        INSTANCE = faceDetectorOptionsEncoder;
        // Each block repeats the same pattern: a builder named after the field, an AtProtobuf
        // carrying the field number, and a build with that property attached.
        FieldDescriptor.Builder mode = FieldDescriptor.builder("mode");
        AtProtobuf build = new AtProtobuf();
        build.tag(1);
        mode.withProperty(build.build()).build();
        FieldDescriptor.Builder landmark = FieldDescriptor.builder("landmark");
        AtProtobuf build2 = new AtProtobuf();
        build2.tag(2);
        landmark.withProperty(build2.build()).build();
        FieldDescriptor.Builder classification = FieldDescriptor.builder("classification");
        AtProtobuf build3 = new AtProtobuf();
        build3.tag(3);
        classification.withProperty(build3.build()).build();
        FieldDescriptor.Builder prominentFaceOnly = FieldDescriptor.builder("prominentFaceOnly");
        AtProtobuf build4 = new AtProtobuf();
        build4.tag(4);
        prominentFaceOnly.withProperty(build4.build()).build();
        FieldDescriptor.Builder tracking = FieldDescriptor.builder("tracking");
        AtProtobuf build5 = new AtProtobuf();
        build5.tag(5);
        tracking.withProperty(build5.build()).build();
        FieldDescriptor.Builder minFaceSize = FieldDescriptor.builder("minFaceSize");
        AtProtobuf build6 = new AtProtobuf();
        build6.tag(6);
        // minFaceSize takes field number 6. Renumbering any tag changes the wire layout that
        // decoders of this message rely on.
        minFaceSize.withProperty(build6.build()).build();
    }
}
