/*
 * Callable that waits on two futures and returns a name, with a suffix when one is found. The name
 * comes from nameSource's NamedEntry. The suffix comes from suffixSource's SuffixInfo if that is
 * non-null, otherwise from the settings when hasSuffix is true.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.Futures;

import java.util.concurrent.Callable;

public final class NameSuffixCallable implements Callable {
    public final ListenableFuture nameSource;
    public final ListenableFuture suffixSource;
    public final SuffixSettings settings;

    public NameSuffixCallable(ListenableFuture nameResult, ListenableFuture suffixResult, SuffixSettings suffixSettings) {
        this.nameSource = nameResult;
        this.suffixSource = suffixResult;
        this.settings = suffixSettings;
    }

    @Override
    public final Object call() {
        // getUnchecked blocks until the future completes and rethrows a failure as
        // UncheckedExecutionException.
        String name = ((NamedEntry) Futures.getUnchecked(nameSource)).getName();
        SuffixInfo suffixInfo = (SuffixInfo) Futures.getUnchecked(suffixSource);
        // Example: a null SuffixInfo and settings holding suffix "b" give Names.withSuffix(name,
        // "b"); with no suffix anywhere, the bare name is returned.
        return suffixInfo != null ? Names.withSuffix(name, suffixInfo.getSuffix()) : (this.settings.hasSuffix() ? Names.withSuffix(name, this.settings.getSuffix()) : name);
    }
}
