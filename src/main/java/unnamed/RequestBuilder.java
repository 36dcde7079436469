/*
 * Builder whose marker argument is unused; starts from RequestMessage's default instance.
 */
package unnamed;

public final class RequestBuilder extends AbstractHolder implements FullDefaultInterface {
    public RequestBuilder(ConfigHolder2 marker) {
        super(RequestMessage.getDefaultInstance());
    }
}
