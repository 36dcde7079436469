package unnamed;

import android.app.Activity;

/**
 * Pays an order through the app store's billing (Google Play) for the store's product id. This
 * build has no billing client (Google Play Billing is served by no registry it uses), so handler
 * is a stand-in that refuses every payment: nothing is paid and no purchase is granted.
 */
public abstract class PaymentHandler {
    public static PaymentHandler handler = new PaymentHandler() {
        @Override
        public void pay(String order, String productId, Activity activity, PayResultListener listener) {
            throw new IllegalStateException("no store billing in this build");
        }
    };

    public abstract void pay(String order, String productId, Activity activity, PayResultListener listener) throws Exception;
}
