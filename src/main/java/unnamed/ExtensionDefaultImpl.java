package unnamed;

public final class ExtensionDefaultImpl extends gt6 implements vu6 {
    public ExtensionDefaultImpl(ca6 extendableMessage) { super(ka6.D()); }
}
