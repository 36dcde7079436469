/*
 * Abstract named property with an enabled flag and a priority. of starts a DefaultOptionsBuilder
 * with the given name, enabled set to true and limit 1.
 */
package unnamed;

public abstract class PropertyDescriptor {

    public static OptionsBuilder2 of(String name) {
        DefaultOptionsBuilder builder = new DefaultOptionsBuilder();
        builder.setName(name);
        builder.withEnabled(true);
        builder.withLimit(1);
        return builder;
    }

    abstract public String getName();

    abstract public boolean isEnabled();

    abstract public int getPriority();
}
