package unnamed;

/**
 * A {@link NamedLogger} that forwards every call to a delegate {@link NamedLogger},
 * falling back to a default logger while no delegate is set.
 */
public class DelegatingLogger implements NamedLogger {

	public final String name;

	public volatile NamedLogger delegate;

	/**
	 * Create a delegating logger with the given name.
	 *
	 * @param name the logger name
	 */
	public DelegatingLogger(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public boolean a() {
		return this.resolveDelegate().a();
	}

	@Override
	public void b(String msg) {
		this.resolveDelegate().b(msg);
	}

	@Override
	public void c(String msg, Throwable t) {
		this.resolveDelegate().c(msg, t);
	}

	@Override
	public boolean d() {
		return this.resolveDelegate().d();
	}

	@Override
	public void e(String msg) {
		this.resolveDelegate().e(msg);
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (other == null || getClass() != other.getClass()) {
			return false;
		}
		DelegatingLogger that = (DelegatingLogger) other;
		if (!this.name.equals(that.name)) {
			return false;
		}
		return true;
	}

	@Override
	public void f(String msg) {
		this.resolveDelegate().f(msg);
	}

	@Override
	public void g(String msg) {
		this.resolveDelegate().g(msg);
	}

	@Override
	public int hashCode() {
		return this.name.hashCode();
	}

	/**
	 * Returns the delegate, or the default logger when none is set.
	 *
	 * @return the logger to forward to
	 */
	public NamedLogger resolveDelegate() {
		NamedLogger delegateLogger = this.delegate;
		if (delegateLogger != null) {
			return delegateLogger;
		}
		return NopLogger.a;
	}

	/**
	 * Sets delegate.
	 *
	 * @param delegate the delegate
	 */
	public void setDelegate(NamedLogger delegate) {
		this.delegate = delegate;
	}
}
