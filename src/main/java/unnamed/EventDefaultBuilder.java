package unnamed;

public final class EventDefaultBuilder extends BaseController implements DefaultInterface {
   public EventDefaultBuilder(final EventBuilderToken token) {
      super(EventMessage.getDefaultInstance());
   }
}
