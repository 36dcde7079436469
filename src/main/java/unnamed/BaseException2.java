/*
 * Abstract exception base that passes an optional message to BaseError; the nested abstract
 * subclass goes through the no-message constructor.
 */
package unnamed;

public abstract class BaseException2 extends BaseError {
    private static final long serialVersionUID = -6771280634868639993L;

    protected BaseException2() {
        super(null);
    }

    protected BaseException2(String message) {
        super(message);
    }

    public static abstract class DefaultImpl extends BaseException2 {
        private static final long serialVersionUID = 1450379837955897673L;
    }
}
