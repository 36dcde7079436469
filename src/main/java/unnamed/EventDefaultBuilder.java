/*
 * Builder seeded with EventMessage's default instance through the AbstractHolder constructor.
 */
package unnamed;

public final class EventDefaultBuilder extends AbstractHolder implements FullDefaultInterface {
   public EventDefaultBuilder(final ConfigHolder2 token) {
      super(EventMessage.getDefaultInstance());
   }
}
