/*
 * Mutable pair of an int count and a float ratio, with equality over both fields.
 */
package unnamed;

import java.util.Objects;

public class CountRatio {
    public int count;
    public float ratio;

    public CountRatio(int count, float ratio) {
        this.count = count;
        this.ratio = ratio;
    }

    public int getCount() {
        return count;
    }

    public float getRatio() {
        return ratio;
    }

    @Override
    public boolean equals(Object o) {
        // Equality requires the exact same runtime class, so an instance of a subclass never
        // equals a plain CountRatio.
        if (this.getClass() != o.getClass()) {
            return false;
        }

        CountRatio that = (CountRatio) o;
        return this.count == that.count &&
                this.ratio == that.ratio;
    }

    @Override
    public int hashCode() {
        // Combines both fields by boxing them into Objects.hash.
        return Objects.hash(this.count, this.ratio);
    }
}
