package unnamed;

/** How to fall back when a wanted quality isn't there; a {@link RuleBase} names the quality and the rule. */
public interface FallbackPolicy {

    abstract class RuleBase implements FallbackPolicy {
        public abstract Quality getFallbackQuality();

        /** The rule: take the nearest quality above or below the fallback one, or none. */
        public abstract int getFallbackRule();
    }
}
