/*
 * Encoder whose static block describes two fields with protobuf tags: language as 1 and errorCode
 * as 2. Callers use the shared INSTANCE. encode passes its first argument to NullChecker.check and
 * casts the second to ObjectEncoderContext, failing with ClassCastException for anything else.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class LanguageErrorEncoder implements ObjectEncoder
{
    public static final LanguageErrorEncoder INSTANCE = new LanguageErrorEncoder();

    static {
        FieldDescriptor.Builder languageBuilder = FieldDescriptor.builder("language");
        AtProtobuf languageTag = new AtProtobuf();
        // The tag is the field's wire number and has to stay stable for stored or sent data to
        // decode.
        languageTag.tag(1);
        languageBuilder.withProperty(languageTag.build()).build();
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        AtProtobuf errorCodeTag = new AtProtobuf();
        errorCodeTag.tag(2);
        errorCodeBuilder.withProperty(errorCodeTag.build()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2)
    {
        NullChecker.check(obj);
        ObjectEncoderContext encoderContext = (ObjectEncoderContext)obj2;
        // Always fails with a NullPointerException.
        throw null;
    }
}
