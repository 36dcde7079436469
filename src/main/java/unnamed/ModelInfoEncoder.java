/*
 * Firebase ObjectEncoder offered as a single shared INSTANCE. Its static block builds protobuf
 * field descriptors named modelType, isDownloaded and modelName, tagged 1, 2 and 3.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class ModelInfoEncoder implements ObjectEncoder {
    public static final ModelInfoEncoder INSTANCE = new ModelInfoEncoder();

    static {
        // Each AtProtobuf tag sets the protobuf field number written for that descriptor, so the
        // three numbers must stay distinct within the message.
        FieldDescriptor.Builder typeField = FieldDescriptor.builder("modelType");
        AtProtobuf builder = new AtProtobuf();
        builder.tag(1);
        typeField.withProperty(builder.build()).build();
        FieldDescriptor.Builder downloadedField = FieldDescriptor.builder("isDownloaded");
        AtProtobuf builder2 = new AtProtobuf();
        builder2.tag(2);
        downloadedField.withProperty(builder2.build()).build();
        FieldDescriptor.Builder nameField = FieldDescriptor.builder("modelName");
        AtProtobuf builder3 = new AtProtobuf();
        builder3.tag(3);
        nameField.withProperty(builder3.build()).build();
    }

    @Override
    public final void encode(Object value, Object context) {
        NullChecker.check(value);
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
