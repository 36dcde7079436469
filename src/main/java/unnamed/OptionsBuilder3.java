/*
 * Holder initialised with the message returned by OptionsMessage.J().
 */
package unnamed;

public final class OptionsBuilder3 extends AbstractHolder implements FullDefaultInterface {

    public OptionsBuilder3(ConfigHolder2 configHolder) {
        super(OptionsMessage.J());
    }
}
