package unnamed;

import com.google.android.gms.common.api.Status;

/** Turns the status a call ended with into the exception its result fails with. */
public interface StatusConverter {
    Exception toException(Status status);
}
