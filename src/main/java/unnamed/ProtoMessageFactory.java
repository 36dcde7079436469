/*
 * Produces protobuf message schemas. The constructor joins the generated info source and an empty
 * fallback in a CompositeInfoSource, and createSchema looks up a type's MessageInfo there. It
 * returns a MessageSetSchema for message-set types and a FieldMessageSchema for all others, built
 * from lite instance, list, map and unknown-field helpers.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Message factory implementation which composes other message info factories.
 */
public final class ProtoMessageFactory implements SchemaProvider {
  public final MessageInfoSource schema;

  public ProtoMessageFactory() {
    GeneratedInfoSource generated = GeneratedInfoSource.getInstance();
    DescriptorInfoSource descriptorSource = DescriptorInfoSource.INSTANCE;
    MessageInfoSource[] factories = new MessageInfoSource[]{
        generated,
        EMPTY_SCHEMA
    };
    MessageInfoSource originalSchema = new CompositeInfoSource(factories);
    Charset utf8 = StandardCharsets.UTF_8;
    this.schema = originalSchema;
  }

  /**
   * Shared empty source, placed after the generated source in the composite.
   */
  public static final MessageInfoSource EMPTY_SCHEMA = new EmptyInfoSource();

  @Override
  public final ProtoSchema createSchema(final Class messageType) {
    UnknownFieldsHandler messageTypeX = SchemaUtilities.DEFAULT_HANDLER;

    if (!ProtoLiteMessage.class.isAssignableFrom(messageType)) {
      DescriptorInfoSource legacyInfo = DescriptorInfoSource.INSTANCE;
    }

    // The result is used without a null check, so the source has to return a MessageInfo for every
    // type passed in.
    MessageInfo messageInfo = schema.messageInfoFor(messageType);
    if (messageInfo.isMessageSet()) {
      DescriptorInfoSource descriptorInfo = DescriptorInfoSource.INSTANCE;
      return MessageSetSchema.newSchema(SchemaUtilities.unknownFieldSchema(), ExtensionSchemas.lite(), messageInfo.getDefaultInstance());
    } else {
      DescriptorInfoSource descriptorInfo = DescriptorInfoSource.INSTANCE;
      // The extension schema is passed unless getSyntax returns 2 (2 − 1 == 1), in which case null
      // is passed.
      return FieldMessageSchema.newSchema(messageType, messageInfo, InstanceFactories.lite(), ListSchemas.lite(), SchemaUtilities.unknownFieldSchema(),
          messageInfo.getSyntax() - 1 != 1 ? ExtensionSchemas.lite() : null,
          MapSchemas.lite());
    }
  }
}
