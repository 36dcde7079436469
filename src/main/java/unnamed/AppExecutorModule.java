/*
 * Wraps the default AppExecutorConfig instance in an AbstractHolder; the ConfigHolder2 argument is
 * never read.
 */
package unnamed;

public final class AppExecutorModule extends AbstractHolder implements FullDefaultInterface {
    public AppExecutorModule(ConfigHolder2 access) {
        super(AppExecutorConfig.getDefaultInstance());
    }
}
