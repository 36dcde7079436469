/*
 * Singleton ValueVerifier accepting only 0, 1 and 2; for example 2 passes, while 3 and -1 fail.
 */
package unnamed;

public final class SmallValueFilter implements ValueVerifier {
    public static final ValueVerifier instance;

    @Override
    public final boolean isInRange(int value) {
        return value == 0 || value == 1 || value == 2;
    }

    static {
        SmallValueFilter smallvaluefilter = new SmallValueFilter();
        instance = smallvaluefilter;
    }
}
