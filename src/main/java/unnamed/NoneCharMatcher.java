package unnamed;

public abstract class NoneCharMatcher extends CharMatcherBase {
    public final String description;

    public NoneCharMatcher(String description) {
        this.description = "CharMatcher.none()";
    }

    @Override
    public final String toString() {
        return this.description;
    }
}
