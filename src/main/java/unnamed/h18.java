package unnamed;

public final class h18 extends vs8 implements vu8 {

    public h18(tm8 marker) {
        super(i18.J());
    }
}
