/*
 * A BaseFunction that produces a converted value from a ConversionContext.
 */
package unnamed;

public interface ValueConverter extends BaseFunction
{
    Object convert(ConversionContext context);
}
