package unnamed;

public final class OptionsDefaultBuilder extends BaseController implements DefaultInterface {
   public OptionsDefaultBuilder(final OptionsBuilderToken token) {
      super(OptionsMessage.getDefaultInstance());
   }
}
