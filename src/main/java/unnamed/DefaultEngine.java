/*
 * Constructs an AbstractHolder-based engine that always starts from EngineConfig's default
 * instance.
 */
package unnamed;

public final class DefaultEngine extends AbstractHolder implements FullDefaultInterface {

    public DefaultEngine(ConfigHolder2 marker) {
        super(EngineConfig.getDefaultInstance());
    }
}
