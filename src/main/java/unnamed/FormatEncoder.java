/*
 * Firebase-encoders encoder that writes a FormatInfo's format as protobuf field tag 1, the only
 * field it declares; the descriptor is built once at class load and one shared instance serves
 * every call.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

import java.io.IOException;

public final class FormatEncoder implements ObjectEncoder {
    public static final FormatEncoder INSTANCE = new FormatEncoder();
    public static final FieldDescriptor FORMAT;

    static {
        FieldDescriptor.Builder formatBuilder = FieldDescriptor.builder("format");
        AtProtobuf optionBuilder = new AtProtobuf();
        optionBuilder.tag(1);
        FORMAT = formatBuilder.withProperty(optionBuilder.build()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // The cast throws ClassCastException for any object other than a FormatInfo.
        FormatInfo formatInfo = (FormatInfo) obj;
        ((ObjectEncoderContext) obj2).add(FORMAT, formatInfo.getFormat());
    }
}
