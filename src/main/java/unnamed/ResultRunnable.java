/*
 * Captures a coordinator and a result so that SignInCoordinator.handleSignInResult runs with them
 * on whatever thread executes this Runnable.
 */
package unnamed;

import com.google.android.gms.signin.internal.zak;

public final class ResultRunnable implements Runnable {
    public final SignInCoordinator owner;
    public final zak result;

    public ResultRunnable(SignInCoordinator owner, zak result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        SignInCoordinator.handleSignInResult(this.owner, this.result);
    }
}
