/*
 * Protobuf-lite style message describing an image-quality event: five text fields, a kind, a
 * count, a timestamp, two ByteData blobs, a SubMessage and two repeated lists. The static setters
 * write a field and set its presence bit in bitField. The list adders first swap a non-modifiable
 * list for a mutable copy. dynamicMethod answers the ProtoLiteMessage runtime by operation code,
 * handing out the registered default instance, new instances, builders and a lazily created
 * parser.
 */
package unnamed;

import java.util.List;

public final class ImageQualityEvent extends ProtoLiteMessage implements FullDefaultInterface {
   /**
    * Presence bits set by the setters: firstText 1, secondText 2, thirdText 4, count 8, kind 16,
    * timestamp 32, fourthText 64, blobA 128, blobB 256, fifthText 1024.
    */
   private int bitField;
   private String firstText = "";
   private String secondText = "";
   private int kind;
   private String thirdText = "";
   private ProtoList entries = ProtoLiteMessage.emptyProtobufList();
   private String fourthText = "";
   private int count;
   private long timestamp;
   private ByteData blobA;
   private ByteData blobB;
   private String fifthText = "";
   private ProtoList extras = ProtoLiteMessage.emptyProtobufList();
   private SubMessage subMessage;
   /**
    * Stays 2 until dynamicMethod records a result, then becomes 0 or 1.
    */
   private byte memoizedIsInitialized = 2;
   private static final ImageQualityEvent DEFAULT_INSTANCE;
   private static volatile MessageParser PARSER;
   public static void addAllEntries(final ImageQualityEvent imageQualityEvent, final Iterable iterable) {
      // Must run before adding, so that entries is modifiable even while it still holds the list
      // from emptyProtobufList.
      imageQualityEvent.ensureEntriesMutable();
      MessageSupport.addAll(iterable, imageQualityEvent.entries);
   }

   public static void addAllExtras(final ImageQualityEvent imageQualityEvent, final Iterable iterable) {
      // Does the same copy-before-add step as ensureEntriesMutable, inline for extras.
      ProtoList extras = imageQualityEvent.extras;
      if (!extras.isModifiable()) {
         imageQualityEvent.extras = ProtoLiteMessage.mutableCopy(extras);
      }
      MessageSupport.addAll(iterable, imageQualityEvent.extras);
   }

   public static void addEntry(final ImageQualityEvent imageQualityEvent, final QualityEntry entry) {
      // getClass() serves as a null check: a null entry throws NullPointerException before the
      // list is touched.
      entry.getClass();
      imageQualityEvent.ensureEntriesMutable();
      imageQualityEvent.entries.add(entry);
   }

   public static void setThirdText(final ImageQualityEvent imageQualityEvent, final String thirdText) {
      imageQualityEvent.bitField |= 4;
      imageQualityEvent.thirdText = thirdText;
   }

   public static void setTimestamp(final ImageQualityEvent imageQualityEvent, final long timestamp) {
      imageQualityEvent.bitField |= 32;
      imageQualityEvent.timestamp = timestamp;
   }

   public static void setBlobB(final ImageQualityEvent imageQualityEvent, final ByteData blobB) {
      blobB.getClass();
      imageQualityEvent.blobB = blobB;
      imageQualityEvent.bitField |= 256;
   }

   public static void setBlobA(final ImageQualityEvent imageQualityEvent, final ByteData blobA) {
      blobA.getClass();
      imageQualityEvent.blobA = blobA;
      imageQualityEvent.bitField |= 128;
   }

   public static void setFirstText(final ImageQualityEvent imageQualityEvent, final String firstText) {
      firstText.getClass();
      imageQualityEvent.bitField |= 1;
      imageQualityEvent.firstText = firstText;
   }

   public static void setFifthText(final ImageQualityEvent imageQualityEvent, final String fifthText) {
      fifthText.getClass();
      imageQualityEvent.bitField |= 1024;
      imageQualityEvent.fifthText = fifthText;
   }

   public static void setSecondText(final ImageQualityEvent imageQualityEvent, final String secondText) {
      secondText.getClass();
      imageQualityEvent.bitField |= 2;
      imageQualityEvent.secondText = secondText;
   }

   public static void setKind(final ImageQualityEvent imageQualityEvent, final ImageQualityKind kind) {
      // Stores the enum's number rather than the enum, and getKind maps it back.
      imageQualityEvent.kind = kind.getNumber();
      imageQualityEvent.bitField |= 16;
   }

   public static void setFourthText(final ImageQualityEvent imageQualityEvent, final String fourthText) {
      imageQualityEvent.bitField |= 64;
      imageQualityEvent.fourthText = fourthText;
   }

   public static void setCount(final ImageQualityEvent imageQualityEvent, final int count) {
      imageQualityEvent.bitField |= 8;
      imageQualityEvent.count = count;
   }

   @Override
   public final Object dynamicMethod(int i, final Object o, final Object o2) {
      // Codes are shifted by one. i = 1 returns the memoized flag, 3 the message info, 4 a new
      // instance, 5 a builder, 6 the default instance and 7 the parser. For 2 and any other code,
      // 0 is stored in the flag when o is null and 1 otherwise, and null is returned.
      switch (i - 1) {
         case 0: {
            return this.memoizedIsInitialized;
         }
         case 2: {
            final Object[] array = {"", "", "", QualityEntry.class, "", "", "", KindVerifier.INSTANCE, "", "", "", "", "", "", "", ""};
            return ProtoLiteMessage.newMessageInfo(ImageQualityEvent.DEFAULT_INSTANCE, "", array);
         }
         case 3: {
            return new ImageQualityEvent();
         }
         case 4: {
            return new ImageQualityEventBuilder(null);
         }
         case 5: {
            return ImageQualityEvent.DEFAULT_INSTANCE;
         }
         case 6: {
            MessageParser parser;
            // Double-checked creation on the volatile PARSER field, so concurrent callers share
            // one LazyMessageParser.
            if ((parser = ImageQualityEvent.PARSER) == null) {
               synchronized (ImageQualityEvent.class) {
                  if ((parser = ImageQualityEvent.PARSER) == null) {
                     ImageQualityEvent.PARSER = parser = new LazyMessageParser(ImageQualityEvent.DEFAULT_INSTANCE);
                  }
               }
            }
            return parser;
         }
         default: {
            this.memoizedIsInitialized = o == null ? (byte) 0 : (byte) 1;
            return null;
         }
      }
   }

   public final ImageQualityKind getKind() {
      // Numbers that forNumber does not recognise read back as UNSPECIFIED instead of null.
      ImageQualityKind kind = ImageQualityKind.forNumber(this.kind);
      return kind == null ? ImageQualityKind.UNSPECIFIED : kind;
   }

   public final int getEntryCount() {
      return this.entries.size();
   }

   public final String getFirstText() {
      return this.firstText;
   }

   public final String getSecondText() {
      return this.secondText;
   }

   public final int getCount() {
      return this.count;
   }

   public final String getFourthText() {
      return this.fourthText;
   }

   public final long getTimestamp() {
      return this.timestamp;
   }

   public final QualityEntry getEntry(final int i) {
      return (QualityEntry)this.entries.get(i);
   }

   /**
    * Returns the internal list itself, so callers see later adds.
    */
   public final List getEntries() {
      return this.entries;
   }

   public static ImageQualityEvent getDefaultInstance() {
      return ImageQualityEvent.DEFAULT_INSTANCE;
   }

   public static ImageQualityEventBuilder newBuilder() {
      // Builders start from the default instance through createBuilder.
      return (ImageQualityEventBuilder)ImageQualityEvent.DEFAULT_INSTANCE.createBuilder();
   }

   public final void ensureEntriesMutable() {
      final ProtoList entries = this.entries;
      if (!entries.isModifiable()) {
         this.entries = ProtoLiteMessage.mutableCopy(entries);
      }
   }

   static {
      // Created and registered once at class load, so getDefaultInstance, newBuilder and
      // dynamicMethod all share the same object.
      DEFAULT_INSTANCE = new ImageQualityEvent();
      ProtoLiteMessage.registerDefaultInstance(ImageQualityEvent.class, ImageQualityEvent.DEFAULT_INSTANCE);
   }
}
