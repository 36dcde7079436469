/*
 * Builder that seeds its AbstractHolder base with the shared instance from
 * Defaults.getDefaultInstance().
 */
package unnamed;

public final class BuilderImpl extends AbstractHolder implements FullDefaultInterface {
    public BuilderImpl(ConfigHolder2 builderConfig) {
        super(Defaults.getDefaultInstance());
    }
}
