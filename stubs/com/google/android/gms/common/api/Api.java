// Stand-in for a Google Play services class. In the served play-services AARs the constructors that
// the project's own pieces call (their creators, kept in package unnamed) are package-private, and
// the members are named otherwise; so this package is written here. No Google service is reached.
package com.google.android.gms.common.api;

public final class Api {
    public interface Client {
    }

    public interface ApiOptions {
    }

    private Api() {
    }
}
