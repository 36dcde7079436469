/*
 * Immutable value pairing a fallback Quality with a fallback rule number. Equality accepts any
 * FallbackPolicy.RuleBase whose getters return an equal quality and the same rule, and hashCode
 * mixes the same two fields, so equal RuleStrategy instances hash alike.
 */
package unnamed;

public final class RuleStrategy extends FallbackPolicy.RuleBase {
    public final Quality fallbackQuality;
    public final int fallbackRule;

    public RuleStrategy(Quality fallbackQuality, int fallbackRule) {
        // Quality must be non-null, since equals, hashCode and toString use it without a check.
        if (fallbackQuality == null) {
            throw new NullPointerException("Null fallbackQuality");
        }

        this.fallbackQuality = fallbackQuality;
        this.fallbackRule = fallbackRule;
    }

    @Override
    public Quality getFallbackQuality() {
        return this.fallbackQuality;
    }

    @Override
    public int getFallbackRule() {
        return this.fallbackRule;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof FallbackPolicy.RuleBase) {
            FallbackPolicy.RuleBase other = (FallbackPolicy.RuleBase) obj;
            return this.fallbackQuality.equals(other.getFallbackQuality()) && this.fallbackRule == other.getFallbackRule();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1, then for each field in turn multiplies by 1000003 and XORs the field in,
        // letting int overflow wrap.
        int h = 1;
        h *= 1000003;
        h ^= this.fallbackQuality.hashCode();
        h *= 1000003;
        h ^= this.fallbackRule;
        return h;
    }

    @Override
    public String toString() {
        return "RuleStrategy{fallbackQuality=" + this.fallbackQuality + ", fallbackRule=" + this.fallbackRule + "}";
    }
}
