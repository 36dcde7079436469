package unnamed;

import android.util.Log;

import java.util.HashMap;
import java.util.concurrent.Callable;

public final class FileGroupRegistrationTask implements Callable {

    @Override
    public final Object call() {
        // Reading the field makes sure the registry class is initialised.
        HashMap registrations = ModelRegistry.registrations;
        String TAG = "MddModelManager";
        Log.i(TAG, "registerFileGroups(): Done.");

        return Boolean.TRUE;
    }

}
