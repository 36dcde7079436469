package unnamed;

/**
 * What a {@link ValueConverter} converts from; the pieces read nothing of it.
 */
public class ConversionContext {
}
