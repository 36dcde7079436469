/*
 * Abstract request base that adds only a public no-argument constructor to AbstractRequest.
 */
package unnamed;

public abstract class BaseRequest extends AbstractRequest {
    public BaseRequest() {
    }
}
