/*
 * Protobuf-lite style message with a bit field and a single Object payload. dynamicMethod answers
 * runtime requests with the registered default instance, new instances and builders.
 */
package unnamed;

public final class ValidityMessage extends ProtoLiteMessage implements FullDefaultInterface {
   private int bitField = 0;
   private Object payload;
   private static final ValidityMessage DEFAULT_INSTANCE;

   public static ValidityMessage getDefaultInstance() {
      return ValidityMessage.DEFAULT_INSTANCE;
   }

   @Override
   public final Object dynamicMethod(int i, final Object o, final Object o2) {
      switch (i - 1) {
         case 0: {
            // Always returns 1, so every instance reads as initialized.
            return (byte) 1;
         }
         case 2: {
            // Names PayloadMessage, SettingsMessage5 and ExtraPayloadMessage as message classes in
            // the schema info.
            final Object[] array = {"", "", PayloadMessage.class, SettingsMessage5.class, ExtraPayloadMessage.class};
            return ProtoLiteMessage.newMessageInfo(ValidityMessage.DEFAULT_INSTANCE, "", array);
         }
         case 3: {
            return new ValidityMessage();
         }
         case 4: {
            return new ValidityMessageBuilder(null);
         }
         case 5: {
            return ValidityMessage.DEFAULT_INSTANCE;
         }
         default: {
            // Codes other than 1, 3, 4, 5 and 6 return null.
            return null;
         }
      }
   }

   static {
      DEFAULT_INSTANCE = new ValidityMessage();
      ProtoLiteMessage.registerDefaultInstance(ValidityMessage.class, ValidityMessage.DEFAULT_INSTANCE);
   }
}
