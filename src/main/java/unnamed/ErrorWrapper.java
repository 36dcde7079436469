package unnamed;

public class ErrorWrapper extends BaseEncoder {
	public ErrorWrapper(final Context2 context2) {
		super(context2);
	}
}
