/*
 * No-op TickSource.Listener base whose identity is its wrapped value. Listeners wrapping equal
 * values compare equal, even across subclasses.
 */
package unnamed;

import java.util.Objects;

public abstract class ListenerBase implements TickSource.Listener {
    public final Object value;

    public ListenerBase(Object obj) {
        this.value = obj;
    }

    @Override
    public void onStatus(int i) {
    }

    @Override
    public void onTick(long j) {
    }

    /**
     * Throws NullPointerException when value is null, although equals tolerates a null value.
     */
    public int hashCode() {
        return this.value.hashCode();
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof ListenerBase)) {
            return false;
        }
        return Objects.equals(this.value, ((ListenerBase) obj).value);
    }
}
