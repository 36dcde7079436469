package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

public final class FailedRouteTracker {

    public final Set failedRoutes;

    public FailedRouteTracker() {
        this.failedRoutes = new LinkedHashSet();
    }

    public final synchronized void removeFailedRoute(hq3 route) {
        j12.f(route, "route");
        failedRoutes.remove(route);
    }

    public final synchronized void addFailedRoute(hq3 failedRoute) {
        j12.f(failedRoute, "failedRoute");
        failedRoutes.add(failedRoute);
    }

    public final synchronized boolean containsFailedRoute(hq3 route) {
        j12.f(route, "route");
        return failedRoutes.contains(route);
    }
}
