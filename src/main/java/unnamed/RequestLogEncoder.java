/*
 * Declares, for the Firebase protobuf encoder, a log record with three fields tagged in order:
 * request 1, result 2 and durationMs 3. The shared INSTANCE is created before the static block
 * runs. encode checks the object with NullChecker and then casts the context to
 * ObjectEncoderContext.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class RequestLogEncoder implements ObjectEncoder {
  public static final RequestLogEncoder INSTANCE = new RequestLogEncoder();

  static {
    // Each field number comes from the AtProtobuf tag that withProperty attaches before build.
    FieldDescriptor.Builder requestBuilder = FieldDescriptor.builder("request");
    AtProtobuf requestOptions = new AtProtobuf();
    requestOptions.tag(1);
    requestBuilder.withProperty(requestOptions.build()).build();
    FieldDescriptor.Builder resultBuilder = FieldDescriptor.builder("result");
    AtProtobuf resultOptions = new AtProtobuf();
    resultOptions.tag(2);
    resultBuilder.withProperty(resultOptions.build()).build();
    FieldDescriptor.Builder durationBuilder = FieldDescriptor.builder("durationMs");
    AtProtobuf durationOptions = new AtProtobuf();
    durationOptions.tag(3);
    durationBuilder.withProperty(durationOptions.build()).build();
  }

  @Override
  public final void encode(Object obj, Object encoderCtx) {
        NullChecker.check(obj);
        ObjectEncoderContext enc = (ObjectEncoderContext) encoderCtx;
        throw null;
  }
}
