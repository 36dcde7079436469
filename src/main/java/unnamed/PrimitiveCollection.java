package unnamed;

/**
 * Marks the {@link ProtoList}s that hold primitive values unboxed; the pieces call nothing on it.
 */
public interface PrimitiveCollection {
}
