package unnamed;

public final class h16 extends gt6 implements vu6 {

    public h16(g16 marker) {
        super(i16.D());
    }
}
