/*
 * Object encoder for a model event. Its static block describes three protobuf fields, modelType,
 * isSuccessful and modelName, tagged 1 to 3 in that order.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class ModelEventEncoder implements ObjectEncoder {

    public static final ModelEventEncoder INSTANCE = new ModelEventEncoder();

    static {
        // Each field follows the same steps: create a named descriptor builder, give an AtProtobuf
        // its tag, attach the tag as a property, then build.
        FieldDescriptor.Builder modelTypeField = FieldDescriptor.builder("modelType");
        AtProtobuf modelTypeTag = new AtProtobuf();
        modelTypeTag.tag(1);
        modelTypeField.withProperty(modelTypeTag.build()).build();
        FieldDescriptor.Builder isSuccessfulField = FieldDescriptor.builder("isSuccessful");
        AtProtobuf isSuccessfulTag = new AtProtobuf();
        isSuccessfulTag.tag(2);
        isSuccessfulField.withProperty(isSuccessfulTag.build()).build();
        FieldDescriptor.Builder modelNameField = FieldDescriptor.builder("modelName");
        AtProtobuf modelNameTag = new AtProtobuf();
        modelNameTag.tag(3);
        modelNameField.withProperty(modelNameTag.build()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // The event object goes through NullChecker.check first. The second argument must be an
        // ObjectEncoderContext, or the cast throws ClassCastException.
        NullChecker.check(obj);
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
