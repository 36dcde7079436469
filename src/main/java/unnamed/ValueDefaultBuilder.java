package unnamed;

public final class ValueDefaultBuilder extends AbstractScheduler implements ReadableMessage {
   public ValueDefaultBuilder(final ValueBuilderToken token) {
      super(ValueMessage.getDefaultInstance());
   }
}
