package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Makes the call of a {@link FutureCall} and completes its owner's future with the result (or with
 * what the call threw); it gives the tag that tells what the future waited on.
 */
public abstract class FutureFactory {
    public static Object create(Object target, String method, Object[] arguments, Class[] types, Object options,
            FutureOwner owner) throws InvocationException {
        Method callee;
        try {
            callee = target.getClass().getMethod(method, types);
        } catch (NoSuchMethodException e) {
            throw new InvocationException("no method " + method + " on " + target.getClass().getName(), e);
        }
        try {
            owner.future.ownedFuture.set(callee.invoke(target, arguments));
        } catch (IllegalAccessException e) {
            throw new InvocationException("can't call " + method, e);
        } catch (InvocationTargetException e) {
            owner.future.setException(e.getCause());
        }
        return method;
    }
}
