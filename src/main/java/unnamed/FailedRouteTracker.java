/*
 * Keeps a set of okhttp routes that have failed. Adding records a failure, removing clears it, and
 * contains reports whether a route is recorded; every method is synchronized on the tracker, and
 * null routes are rejected by the parameter checks.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Route;

public final class FailedRouteTracker {

    public final Set failedRoutes;

    public FailedRouteTracker() {
        // LinkedHashSet keeps insertion order and ignores duplicate adds.
        this.failedRoutes = new LinkedHashSet();
    }

    public final synchronized void removeFailedRoute(Route route) {
        Intrinsics.checkNotNullParameter(route, "route");
        failedRoutes.remove(route);
    }

    public final synchronized void addFailedRoute(Route failedRoute) {
        Intrinsics.checkNotNullParameter(failedRoute, "failedRoute");
        failedRoutes.add(failedRoute);
    }

    public final synchronized boolean containsFailedRoute(Route route) {
        Intrinsics.checkNotNullParameter(route, "route");
        return failedRoutes.contains(route);
    }
}
