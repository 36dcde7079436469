/*
 * Builds a ScannerConfig, starting from its shared default instance; the constructor never reads
 * its ConfigHolder2 argument.
 */
package unnamed;

/**
 * The builder of {@link ScannerConfig}.
 */
public final class ScannerConfigBuilder extends AbstractHolder implements FullDefaultInterface {
    public ScannerConfigBuilder(ConfigHolder2 configHolder2) {
        super(ScannerConfig.getDefaultInstance());
    }
}
