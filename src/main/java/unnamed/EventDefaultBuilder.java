package unnamed;

public final class EventDefaultBuilder extends BaseController implements DefaultInterface {
   public EventDefaultBuilder(final ConfigHolder2 token) {
      super(EventMessage.getDefaultInstance());
   }
}
