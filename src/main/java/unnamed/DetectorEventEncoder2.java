/*
 * Firebase ObjectEncoder for a message with two protobuf fields: the static block builds a
 * descriptor for detectorOptions with tag 1 and one for errorCode with tag 2, and INSTANCE serves
 * as the single shared encoder.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class DetectorEventEncoder2 implements ObjectEncoder {

    /**
     * Shared instance; the class holds no per-instance state.
     */
    public static final DetectorEventEncoder2 INSTANCE = new DetectorEventEncoder2();

    // Builds the field descriptors with their protobuf tags.
    static {
        FieldDescriptor.Builder detectorOptions = FieldDescriptor.builder("detectorOptions");

        AtProtobuf descBuilder = new AtProtobuf();
        descBuilder.tag(1);

        detectorOptions.withProperty(descBuilder.build()).build();

        FieldDescriptor.Builder errorCode = FieldDescriptor.builder("errorCode");

        AtProtobuf descBuilder2 = new AtProtobuf();
        descBuilder2.tag(2);

        errorCode.withProperty(descBuilder2.build()).build();
    }

    @Override
    public final void encode(Object source, Object encoderContext) {
        NullChecker.check(source);
        // The context argument is cast, so a value of any other type fails with
        // ClassCastException.
        ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
        throw null;
    }
}
