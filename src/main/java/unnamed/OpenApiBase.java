package unnamed;

import android.os.Bundle;

/**
 * Stand-in: the base of the QQ sign-in SDK's open API calls (as {@link QqUserInfo}), which no
 * registry serves: it keeps the token and starts the parameters of a request empty.
 */
public class OpenApiBase {
    public final QqToken token;

    public OpenApiBase(QqToken token) {
        this.token = token;
    }

    public Bundle composeParams() {
        return new Bundle();
    }
}
