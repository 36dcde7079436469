package unnamed;

import com.google.android.gms.signin.internal.zak;

/**
 * Coordinates a client's sign-in: it keeps the answer to its sign-in request, which a
 * {@link ResultRunnable} hands to it.
 */
public class SignInCoordinator {
    public zak result;

    public static void handleSignInResult(SignInCoordinator coordinator, zak result) {
        coordinator.result = result;
    }
}
