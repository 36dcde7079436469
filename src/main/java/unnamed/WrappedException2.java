/*
 * Exception that hands an ErrorInfo straight to the BaseException constructor.
 */
package unnamed;

public class WrappedException2 extends BaseException{
	private static final long serialVersionUID = -7835504102518915220L;

	public WrappedException2(ErrorInfo errorInfo){
		super(errorInfo);
	}

}
