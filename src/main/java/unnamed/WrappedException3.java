/*
 * Exception built from an ErrorInfo, which is passed unchanged to BaseException.
 */
package unnamed;

public class WrappedException3 extends BaseException {
    private static final long serialVersionUID = 9110158515957708155L;

    public WrappedException3(ErrorInfo errorInfo) {
        super(errorInfo);
    }
}
