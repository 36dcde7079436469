/*
 * Wraps the default IoExecutorConfig instance in an AbstractHolder; the ConfigHolder2 argument is
 * never read.
 */
package unnamed;

public final class IoExecutorModule extends AbstractHolder implements FullDefaultInterface {
    public IoExecutorModule(ConfigHolder2 access) {
        super(IoExecutorConfig.getDefaultInstance());
    }
}
