/*
 * Firebase object encoder singleton. Its static initializer builds descriptors for width, height,
 * startX and startY with protobuf tags 1 to 4 in that order, without storing them. encode
 * null-checks the value and casts the second argument to an ObjectEncoderContext.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class RectEncoder implements ObjectEncoder {
    public static final RectEncoder INSTANCE;

    @Override
    public final void encode(Object obj, Object obj2) {
        NullChecker.check(obj);
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }

    static {
        RectEncoder rectEncoder = new RectEncoder();
        INSTANCE = rectEncoder;
        // Each field uses a fresh AtProtobuf, so every descriptor carries its own field number.
        FieldDescriptor.Builder width = FieldDescriptor.builder("width");
        AtProtobuf build = new AtProtobuf();
        build.tag(1);
        width.withProperty(build.build()).build();

        FieldDescriptor.Builder height = FieldDescriptor.builder("height");
        AtProtobuf h = new AtProtobuf();
        h.tag(2);
        height.withProperty(h.build()).build();

        FieldDescriptor.Builder startX = FieldDescriptor.builder("startX");
        AtProtobuf start = new AtProtobuf();
        start.tag(3);
        startX.withProperty(start.build()).build();

        FieldDescriptor.Builder startY = FieldDescriptor.builder("startY");
        AtProtobuf startYx = new AtProtobuf();
        startYx.tag(4);
        // startY takes tag 4. Tags must stay unique within the message, because protobuf
        // identifies fields by number, not by name.
        startY.withProperty(startYx.build()).build();
    }
}
