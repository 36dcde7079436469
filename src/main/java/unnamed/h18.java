/*
 * Holder whose constructor ignores its marker and passes i18.J() to AbstractHolder.
 */
package unnamed;

public final class h18 extends AbstractHolder implements FullDefaultInterface {

    public h18(ConfigHolder2 marker) {
        super(i18.J());
    }
}
