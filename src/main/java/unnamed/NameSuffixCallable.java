package unnamed;

import java.util.concurrent.Callable;

public final class NameSuffixCallable implements Callable {
    public final PendingResult nameSource;
    public final PendingResult suffixSource;
    public final SuffixSettings settings;

    public NameSuffixCallable(PendingResult nameResult, PendingResult suffixResult, SuffixSettings suffixSettings) {
        this.nameSource = nameResult;
        this.suffixSource = suffixResult;
        this.settings = suffixSettings;
    }

    @Override
    public final Object call() {
        String name = ((NamedEntry) PendingResults.get(nameSource)).getName();
        SuffixInfo suffixInfo = (SuffixInfo) PendingResults.get(suffixSource);
        return suffixInfo != null ? Names.withSuffix(name, suffixInfo.getSuffix()) : (this.settings.hasSuffix() ? Names.withSuffix(name, this.settings.getSuffix()) : name);
    }
}
