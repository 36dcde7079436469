/*
 * Ties work to the network state tracker: b selects work specs whose required network type is
 * CONNECTED, and c reports true when the tracked NetworkState is either not connected or not
 * validated.
 */
package unnamed;

import android.content.Context;

import androidx.work.NetworkType;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public class ConnectivityRequirement extends TrackedConstraint {


    public ConnectivityRequirement(Context context, TaskExecutor packageInfo) {
        super(Trackers.getInstance(context, packageInfo).getNetworkStateTracker());
    }

    @Override
    public boolean b(WorkSpec networkStatus) {
        return networkStatus.constraints.getRequiredNetworkType() == NetworkType.CONNECTED;
    }

    @Override
    public boolean c(Object requirement) {
        return isRestricted(((NetworkState)requirement));
    }

    public boolean isRestricted(NetworkState info) {
        // A network that is connected but not yet validated still counts as restricted, so both
        // checks must pass for the requirement to be met.
        return !info.isConnected() || !info.isValidated();
    }
}
