/*
 * ObjectEncoder singleton for an inference log record. The static block builds field descriptors
 * named inferenceCommonLogEvent, options and imageInfo, each carrying an AtProtobuf property with
 * tags 1, 2 and 3. encode passes the value to NullChecker and casts the context before finishing.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class InferenceLogEncoder implements ObjectEncoder {
  public static final InferenceLogEncoder INSTANCE = new InferenceLogEncoder();

  static {
    // Each descriptor pairs a field name with an AtProtobuf property whose tag is the protobuf
    // field number.
    FieldDescriptor.Builder inferenceCommonLogEvent = FieldDescriptor.builder("inferenceCommonLogEvent");
    AtProtobuf inferenceCommonLogEventOptions = new AtProtobuf();
    inferenceCommonLogEventOptions.tag(1);
    inferenceCommonLogEvent.withProperty(inferenceCommonLogEventOptions.build()).build();
    FieldDescriptor.Builder options = FieldDescriptor.builder("options");
    AtProtobuf optionsOptions = new AtProtobuf();
    optionsOptions.tag(2);
    options.withProperty(optionsOptions.build()).build();
    FieldDescriptor.Builder imageInfo = FieldDescriptor.builder("imageInfo");
    AtProtobuf imageInfoOptions = new AtProtobuf();
    imageInfoOptions.tag(3);
    imageInfo.withProperty(imageInfoOptions.build()).build();
  }

  @Override
  public final void encode(Object value, Object dataEncoder) {
    NullChecker.check(value);
    // A context that is not an ObjectEncoderContext causes a ClassCastException here.
    ObjectEncoderContext encoderContext = (ObjectEncoderContext) dataEncoder;
    // Always fails with a NullPointerException.
    throw null;
  }
}
