package unnamed;

public final class OptionsBuilder extends TransitionSettings {

    public static OptionsBuilder create() {
        return new OptionsBuilder().applyDefaults();
    }

    public OptionsBuilder applyDefaults() {
        return withBuilder(new FadeFactory.Builder()
        );
    }

    public OptionsBuilder withBuilder(FadeFactory.Builder builder) {
        return withOptions(builder.build());
    }

    public OptionsBuilder withOptions(FadeFactory options) {
        return (OptionsBuilder) transition(options);
    }
}
