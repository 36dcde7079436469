package unnamed;

/**
 * A call that {@link FutureBuilder} makes into a future: the object it is made on, the method's name,
 * its arguments and their types, and options handed on with it.
 */
public class FutureCall {
    public Object target;
    public String method;
    public Object[] arguments;
    public Class[] types;
    public Object options;
}
