/*
 * Builder seeded with ValueMessage's default instance through the AbstractHolder constructor.
 */
package unnamed;

public final class ValueDefaultBuilder extends AbstractHolder implements FullDefaultInterface {
   public ValueDefaultBuilder(final ConfigHolder2 token) {
      super(ValueMessage.getDefaultInstance());
   }
}
