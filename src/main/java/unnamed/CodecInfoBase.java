package unnamed;

/** What is known of a media codec ({@link CodecInfoHolder}); the pieces call nothing on it. */
public interface CodecInfoBase {
}
