package unnamed;

public final class FullDefaultImpl extends vs8 implements vu8 {
    public FullDefaultImpl(tm8 fullHolder) { super(fa8.J()); }
}
