package unnamed;

import android.os.Bundle;

/** Hears that a {@link ServiceClient} got its service. */
public interface ConnectedCallback {
    void onConnected(Bundle connectionHint);
}
