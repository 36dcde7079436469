/*
 * Final holder whose constructor ignores its argument and passes FullDefaultProto.J() to
 * AbstractHolder.
 */
package unnamed;

public final class FullDefaultImpl extends AbstractHolder implements FullDefaultInterface {
    public FullDefaultImpl(ConfigHolder2 fullHolder) { super(FullDefaultProto.J()); }
}
