package unnamed;

public final class ProviderHolder extends AbstractScheduler implements MessageInfoOwner {
    public ProviderHolder(ProviderToken token) {
        super(ProviderMessage.getDefaultInstance());
    }
}
