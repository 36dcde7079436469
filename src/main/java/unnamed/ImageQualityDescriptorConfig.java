/*
 * Firebase encoders ObjectEncoder for an image-quality log record, shared as the single INSTANCE.
 * Its static block builds FieldDescriptors for four fields: inferenceCommonLogEvent, options,
 * imageInfo and imageQualityScores. Each is tagged with its protobuf field number, 1 to 4 in that
 * order.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class ImageQualityDescriptorConfig implements ObjectEncoder {
   /**
    * Shared instance; the class declares no instance fields.
    */
   public static final ImageQualityDescriptorConfig INSTANCE = new ImageQualityDescriptorConfig();

   @Override
   public final void encode(Object value, Object context) {
      NullChecker.check(value);
      ObjectEncoderContext encoderContext = (ObjectEncoderContext)context;
      throw null;
   }

   static {
      // Each descriptor follows the same steps: name the field, set the AtProtobuf tag, attach it
      // as a property and build.
      FieldDescriptor.Builder fieldBuilder = FieldDescriptor.builder("inferenceCommonLogEvent");
      AtProtobuf optionBuilder = new AtProtobuf();
      optionBuilder.tag(1);
      fieldBuilder.withProperty(optionBuilder.build()).build();
      FieldDescriptor.Builder fieldBuilder4 = FieldDescriptor.builder("options");
      AtProtobuf optionBuilder2 = new AtProtobuf();
      optionBuilder2.tag(2);
      fieldBuilder4.withProperty(optionBuilder2.build()).build();
      FieldDescriptor.Builder fieldBuilder7 = FieldDescriptor.builder("imageInfo");
      AtProtobuf optionBuilder3 = new AtProtobuf();
      optionBuilder3.tag(3);
      fieldBuilder7.withProperty(optionBuilder3.build()).build();
      FieldDescriptor.Builder fieldBuilder10 = FieldDescriptor.builder("imageQualityScores");
      AtProtobuf optionBuilder4 = new AtProtobuf();
      optionBuilder4.tag(4);
      fieldBuilder10.withProperty(optionBuilder4.build()).build();
   }
}
