/*
 * Builder seeded with OptionsMessage's default instance through the AbstractHolder constructor.
 */
package unnamed;

public final class OptionsDefaultBuilder extends AbstractHolder implements FullDefaultInterface {
   public OptionsDefaultBuilder(final OptionsBuilderToken token) {
      super(OptionsMessage.getDefaultInstance());
   }
}
