/*
 * Entry point for scheduling background work. The static methods pass straight through to
 * WorkManagerImpl for initialization and lookup. enqueue wraps a single request in a one-element
 * list and calls enqueueAll, so a subclass only implements the list form and getWorkInfoLiveData.
 */
package unnamed;

import android.content.Context;

import androidx.work.Operation;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import androidx.work.impl.WorkManagerImpl;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public abstract class WorkScheduler
{

    public static WorkManager getInstance(Context context)
    {
        return WorkManagerImpl.getInstance(context);
    }

    public static void initialize(Context context, androidx.work.Configuration configuration)
    {
        WorkManagerImpl.initialize(context, configuration);
    }


    public abstract Operation enqueueAll(List requests);

    public final Operation enqueue(WorkRequest request)
    {
        return enqueueAll(Collections.singletonList(request));
    }

    public abstract androidx.lifecycle.LiveData getWorkInfoLiveData(UUID id);

}
