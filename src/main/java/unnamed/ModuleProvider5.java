/*
 * Wraps the default ModuleConfig5 instance in an AbstractHolder; the ConfigHolder2 argument is
 * never read.
 */
package unnamed;

public final class ModuleProvider5 extends AbstractHolder implements FullDefaultInterface {
    public ModuleProvider5(ConfigHolder2 access) {
        super(ModuleConfig5.getDefaultInstance());
    }
}
