/*
 * Holder whose constructor ignores its marker and passes i16.D() to AbstractHolder.
 */
package unnamed;

public final class h16 extends AbstractHolder implements FullDefaultInterface {

    public h16(ConfigHolder2 marker) {
        super(i16.D());
    }
}
