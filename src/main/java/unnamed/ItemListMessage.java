/*
 * Protobuf-lite message holding one repeated field of ItemMessage entries. A shared default
 * instance is registered at class load. Through dynamicMethod it supplies builders, the parser and
 * the schema info. addItem copies the list on its first write when the list is not modifiable, so
 * the shared empty list is never changed.
 */
package unnamed;

import java.util.List;

public final class ItemListMessage extends ProtoLiteMessage implements FullDefaultInterface {
    private static volatile MessageParser PARSER;
    private static final ItemListMessage DEFAULT_INSTANCE;
    private ProtoList items = ProtoLiteMessage.emptyProtobufList();

    static {
        ItemListMessage proto = new ItemListMessage();
        DEFAULT_INSTANCE = proto;
        ProtoLiteMessage.registerDefaultInstance(ItemListMessage.class, proto);
    }

    public static ItemListMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ItemListMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ItemListBuilder newBuilder() {
        return (ItemListBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static MessageParser getParser() {
        return (MessageParser) DEFAULT_INSTANCE.dynamicMethod(7, null, null);
    }

    /**
     * The getClass call throws on a null item before the list is touched.
     */
    public static void addItem(ItemListMessage proto, ItemMessage item) {
        item.getClass();
        if (!proto.items.isModifiable()) {
            proto.items = ProtoLiteMessage.mutableCopy(proto.items);
        }
        proto.items.add(item);
    }

    // Dispatches the generated message operations by their index.
    @Override
    public final Object dynamicMethod(int id,
                          Object proto,
                          Object translationInfo) {
        // Operation ids map as follows. Id 1 returns byte 1, 3 the message info, 4 a new message,
        // 5 a new builder, 6 the default instance and 7 the parser. Any other id, including 2,
        // throws.
        int position = id - 1;
        if (position != 0) {
            if (position != 2) {
                if (position != 3) {
                    if (position != 4) {
                        if (position != 5) {
                            if (position != 6)
                                throw null;
                            // PARSER is volatile, so a thread that reads it non-null sees a fully
                            // built parser. The lock and second read ensure only one parser is
                            // created.
                            MessageParser parser = PARSER;
                            if (parser == null) {
                                synchronized (ItemListMessage.class) {
                                    parser = PARSER;
                                    if (parser == null) {
                                        parser = new LazyMessageParser(DEFAULT_INSTANCE);
                                        PARSER = parser;
                                    }
                                }
                            }
                            return parser;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new ItemListBuilder(null);
                }
                return new ItemListMessage();
            }
            Object[] translationInfoo = new Object[]{"", ItemMessage.class};
            return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", translationInfoo);
        }
        return (byte) 1;
    }

    public final ItemMessage getItem(int index) {
        return (ItemMessage) this.items.get(index);
    }

    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * Returns the field itself, so a later addItem that copies an unmodifiable list leaves this
     * reference pointing at the old list.
     */
    public final List getItemList() {
        return this.items;
    }
}
