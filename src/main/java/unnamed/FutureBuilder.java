/*
 * Starts the call that a FutureCall describes and returns its result at once as a
 * ListenableFuture. The FutureOwner and the OwnedFuture are linked to each other before
 * FutureFactory.create runs, so the work it starts can reach the future. An InvocationException
 * raised while starting is stored on the returned future instead of being thrown.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public abstract class FutureBuilder {
    public static ListenableFuture buildCall(FutureCall futureMethodCall) {
        FutureOwner futureIndicator = new FutureOwner();
        OwnedFuture response = new OwnedFuture(futureIndicator);
        futureIndicator.future = response;
        futureIndicator.type = futureMethodCall.getClass();
        try {
            if (false) {
                throw (InvocationException) null;
            }
            futureIndicator.type = FutureFactory.create(futureMethodCall.target, futureMethodCall.method, futureMethodCall.arguments, futureMethodCall.types, futureMethodCall.options, futureIndicator);
        } catch (InvocationException e) {
            response.setException(e);
        }
        return response;
    }
}
