package unnamed;

/** A component that a {@link ComponentHolder} holds; the pieces call nothing on it. */
public interface HeldComponent {
}
