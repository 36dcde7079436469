/*
 * ObjectEncoder with a shared INSTANCE for a camera-info record. Its static block builds protobuf
 * field descriptors for cameraId, physicalCameraIds, deviceModel and enableMlDenoiser, tagged 1 to
 * 4 in that order, through FieldDescriptor builders with an AtProtobuf property.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class CameraInfoEncoder implements ObjectEncoder {
    public static final CameraInfoEncoder INSTANCE = new CameraInfoEncoder();

    static {
        // Each field takes the same three steps: start a builder with the field name, set the
        // AtProtobuf tag number, then attach the built tag as a property and build the descriptor.
        FieldDescriptor.Builder cameraIdBuilder = FieldDescriptor.builder("cameraId");
        AtProtobuf cameraIdTag = new AtProtobuf();
        cameraIdTag.tag(1);
        cameraIdBuilder.withProperty(cameraIdTag.build()).build();
        FieldDescriptor.Builder physicalCameraIdsBuilder = FieldDescriptor.builder("physicalCameraIds");
        AtProtobuf physicalCameraIdsTag = new AtProtobuf();
        physicalCameraIdsTag.tag(2);
        physicalCameraIdsBuilder.withProperty(physicalCameraIdsTag.build()).build();
        FieldDescriptor.Builder deviceModelBuilder = FieldDescriptor.builder("deviceModel");
        AtProtobuf deviceModelTag = new AtProtobuf();
        deviceModelTag.tag(3);
        deviceModelBuilder.withProperty(deviceModelTag.build()).build();
        FieldDescriptor.Builder mlDenoiserBuilder = FieldDescriptor.builder("enableMlDenoiser");
        AtProtobuf mlDenoiserTag = new AtProtobuf();
        mlDenoiserTag.tag(4);
        mlDenoiserBuilder.withProperty(mlDenoiserTag.build()).build();
    }

    @Override
    public final void encode(Object e, Object o) {
        // The first argument is the object to encode, and the second is cast to the encoding
        // context.
        NullChecker.check(e);
        ObjectEncoderContext context = (ObjectEncoderContext) o;
        throw null;
    }

}
