/*
 * Holder given the DefaultLiteMessage default instance; nothing is taken from the token.
 */
package unnamed;

public final class DefaultMessageController extends AbstractHolder implements FullDefaultInterface {
    public DefaultMessageController(ConfigHolder2 token) {
        super(DefaultLiteMessage.getDefaultInstance());
    }
}
