/*
 * Abstract chainable builder: set a global flag and limit, then build a PropertyDescriptor.
 */
package unnamed;

public abstract class OptionsBuilder2 {

    public abstract OptionsBuilder2 withGlobal(boolean global);

    public abstract OptionsBuilder2 withLimit(int limit);

    public abstract PropertyDescriptor build();
}
