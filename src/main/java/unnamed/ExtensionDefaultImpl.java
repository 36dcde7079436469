/*
 * Final holder whose constructor ignores its argument and passes ExtensionDefaultProto.D() to
 * AbstractHolder.
 */
package unnamed;

public final class ExtensionDefaultImpl extends AbstractHolder implements FullDefaultInterface {
    public ExtensionDefaultImpl(ConfigHolder2 extendableMessage) { super(ExtensionDefaultProto.D()); }
}
