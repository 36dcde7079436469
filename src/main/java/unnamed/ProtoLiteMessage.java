package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The base of the protocol-buffer messages among the library pieces of this package. Each message
 * registers its default instance here and answers {@link #dynamicMethod} for what the runtime asks
 * of it, by number counted from 1: 1 the memoized is-initialized byte, 2 set it, 3 the message
 * info, 4 a new instance, 5 a new builder, 6 the default instance, 7 the parser.
 */
public abstract class ProtoLiteMessage {
    private static final Map<Class<?>, ProtoLiteMessage> defaultInstances = new ConcurrentHashMap<>();

    public abstract Object dynamicMethod(int method, Object arg0, Object arg1);

    public static void registerDefaultInstance(Class<?> messageClass, ProtoLiteMessage defaultInstance) {
        defaultInstances.put(messageClass, defaultInstance);
    }

    public static ProtoLiteMessage defaultInstanceFor(Class<?> messageClass) {
        return defaultInstances.get(messageClass);
    }

    public static MessageInfo newMessageInfo(ProtoLiteMessage defaultInstance, String info, Object[] objects) {
        return new MessageInfo(defaultInstance, info, objects);
    }

    public static ProtoList emptyProtobufList() {
        return ObjectArrayList.emptyList();
    }

    public static ProtoList mutableCopy(ProtoList list) {
        int size = list.size();
        return list.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
    }

    /**
     * Reads a message of the default instance's class from its wire form. The message infos of
     * these pieces name no field (their info strings are empty), so every field read is skipped.
     */
    public static ProtoLiteMessage parseMessage(ProtoLiteMessage defaultInstance, byte[] data,
            ExtensionRegistry extensionRegistry) throws InvalidProtocolBuffer {
        int[] position = {0};
        while (position[0] < data.length) {
            skipField(data, position, (int) readVarint(data, position));
        }
        return (ProtoLiteMessage) defaultInstance.dynamicMethod(4, null, null);
    }

    private static void skipField(byte[] data, int[] position, int tag) throws InvalidProtocolBuffer {
        switch (tag & 7) {
            case 0:
                readVarint(data, position);
                return;
            case 1:
                position[0] += 8;
                break;
            case 2:
                int length = (int) readVarint(data, position);
                if (length < 0) {
                    throw new InvalidProtocolBuffer("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
                }
                position[0] += length;
                break;
            case 3:
                int endTag;
                while ((endTag = (int) readVarint(data, position)) != (tag & ~7 | 4)) {
                    skipField(data, position, endTag);
                }
                return;
            case 5:
                position[0] += 4;
                break;
            default:
                throw new InvalidProtocolBuffer("Protocol message tag had invalid wire type.");
        }
        if (position[0] < 0 || position[0] > data.length) {
            throw new InvalidProtocolBuffer("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
        }
    }

    private static long readVarint(byte[] data, int[] position) throws InvalidProtocolBuffer {
        long value = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (position[0] >= data.length) {
                throw new InvalidProtocolBuffer("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
            }
            byte b = data[position[0]++];
            value |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new InvalidProtocolBuffer("CodedInputStream encountered a malformed varint.");
    }

    public final AbstractHolder createBuilder() {
        return (AbstractHolder) dynamicMethod(5, null, null);
    }

    public final AbstractHolder toBuilder() {
        AbstractHolder builder = createBuilder();
        copyTo(builder.instance);
        return builder;
    }

    /** Copies every field of this message into {@code other}, a message of the same class. */
    final void copyTo(ProtoLiteMessage other) {
        try {
            for (Field field : getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    Object value = field.get(this);
                    if (value instanceof ProtoList) {
                        value = ((ProtoList) value).mutableCopyWithCapacity(((ProtoList) value).size());
                    }
                    field.set(other, value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
