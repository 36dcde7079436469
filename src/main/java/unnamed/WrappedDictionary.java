/*
 * Exception type that hands its ErrorInfo to BaseException unchanged.
 */
package unnamed;

public class WrappedDictionary extends BaseException {
	private static final long serialVersionUID = -6190623972220405822L;

	public WrappedDictionary(ErrorInfo dictionary) {
		super(dictionary);
	}
}
