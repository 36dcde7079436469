/*
 * Holds a set of job run conditions: battery, charging, idle and storage flags, a required network
 * type, content URI triggers and two trigger delays. Instances come from a Builder, from another
 * Constraints or from the no-arg constructor, and setters can change them afterwards. equals and
 * hashCode cover every field, so two instances holding the same values compare equal and hash
 * alike.
 */
package unnamed;

import androidx.work.ContentUriTriggers;
import androidx.work.NetworkType;

public final class Constraints {
    /**
     * Built from a fresh Builder, so it requires nothing: all flags false, network NOT_REQUIRED,
     * both delays -1 and an empty trigger set.
     */
    public static final Constraints DEFAULT_CONSTRAINTS = new Builder().build();
    public ContentUriTriggers contentUriTriggers;
    public NetworkType requiredNetworkType;
    public boolean requiresBatteryNotLow;
    public boolean requiresCharging;
    public boolean requiresDeviceIdle;
    public boolean requiresStorageNotLow;
    /**
     * Both delays start at -1 in every constructor; only the setters or a Builder's public fields
     * give them other values.
     */
    public long triggerContentUpdateDelay;
    public long triggerMaxContentDelay;

    public final boolean requiresBatteryNotLow() {
        return this.requiresBatteryNotLow;
    }

    public final boolean requiresCharging() {
        return this.requiresCharging;
    }

    public final boolean requiresDeviceIdle() {
        return this.requiresDeviceIdle;
    }

    public final boolean requiresStorageNotLow() {
        return this.requiresStorageNotLow;
    }

    /**
     * Only setRequiresBatteryNotLow is a fluent setter here; the other fields keep their defaults
     * unless assigned directly, which their public access allows.
     */
    public static final class Builder {
        public ContentUriTriggers contentUriTriggers;
        public NetworkType requiredNetworkType;
        public boolean requiresBatteryNotLow;
        public boolean requiresCharging;
        public boolean requiresDeviceIdle;
        public boolean requiresStorageNotLow;
        public long triggerContentUpdateDelay;
        public long triggerMaxContentDelay;

        public Builder() {
            this.requiresBatteryNotLow = false;
            this.requiresCharging = false;
            this.requiredNetworkType = NetworkType.NOT_REQUIRED;
            this.requiresDeviceIdle = false;
            this.requiresStorageNotLow = false;
            this.triggerContentUpdateDelay = -1L;
            this.triggerMaxContentDelay = -1L;
            this.contentUriTriggers = new ContentUriTriggers();
        }

        public final Builder setRequiresBatteryNotLow(boolean requiresBatteryNotLow) {
            this.requiresBatteryNotLow = requiresBatteryNotLow;
            return this;
        }

        /**
         * Each call returns a new Constraints, but every one built from this builder holds the
         * builder's own ContentUriTriggers object rather than a copy.
         */
        public final Constraints build() {
            return new Constraints(this);
        }
    }

    /**
     * Returns false for an empty trigger set; the field is dereferenced, so a null set passed to
     * setContentUriTriggers makes this throw NullPointerException.
     */
    public final boolean hasContentUriTriggers() {
        return this.contentUriTriggers.size() > 0;
    }

    /**
     * Setters change the instance in place, so an instance already used as a map key or set
     * element gets a different hashCode after they run.
     */
    public final void setRequiredNetworkType(NetworkType networkType) {
        this.requiredNetworkType = networkType;
    }

    public final NetworkType getRequiredNetworkType() {
        return this.requiredNetworkType;
    }

    public final void setRequiresCharging(boolean requiresCharging) {
        this.requiresCharging = requiresCharging;
    }

    public final void setRequiresDeviceIdle(boolean requiresDeviceIdle) {
        this.requiresDeviceIdle = requiresDeviceIdle;
    }

    public final void setRequiresBatteryNotLow(boolean requiresBatteryNotLow) {
        this.requiresBatteryNotLow = requiresBatteryNotLow;
    }

    public final void setRequiresStorageNotLow(boolean requiresStorageNotLow) {
        this.requiresStorageNotLow = requiresStorageNotLow;
    }

    public final void setTriggerContentUpdateDelay(long triggerContentUpdateDelay) {
        this.triggerContentUpdateDelay = triggerContentUpdateDelay;
    }

    public final long getTriggerContentUpdateDelay() {
        return this.triggerContentUpdateDelay;
    }

    public final void setTriggerMaxContentDelay(long triggerMaxContentDelay) {
        this.triggerMaxContentDelay = triggerMaxContentDelay;
    }

    public final long getTriggerMaxContentDelay() {
        return this.triggerMaxContentDelay;
    }

    public final void setContentUriTriggers(ContentUriTriggers triggers) {
        this.contentUriTriggers = triggers;
    }

    public final ContentUriTriggers getContentUriTriggers() {
        return this.contentUriTriggers;
    }

    public Constraints() {
        this.requiredNetworkType = NetworkType.NOT_REQUIRED;
        this.triggerContentUpdateDelay = -1L;
        this.triggerMaxContentDelay = -1L;
        this.contentUriTriggers = new ContentUriTriggers();
    }

    /**
     * The defaults are assigned first and then overwritten by every builder value, including both
     * delays.
     */
    public Constraints(Builder builder) {
        this.requiredNetworkType = NetworkType.NOT_REQUIRED;
        this.triggerContentUpdateDelay = -1L;
        this.triggerMaxContentDelay = -1L;
        this.contentUriTriggers = new ContentUriTriggers();
        this.requiresBatteryNotLow = builder.requiresBatteryNotLow;
        this.requiresCharging = builder.requiresCharging;
        this.requiredNetworkType = builder.requiredNetworkType;
        this.requiresDeviceIdle = builder.requiresDeviceIdle;
        this.requiresStorageNotLow = builder.requiresStorageNotLow;
        this.contentUriTriggers = builder.contentUriTriggers;
        this.triggerContentUpdateDelay = builder.triggerContentUpdateDelay;
        this.triggerMaxContentDelay = builder.triggerMaxContentDelay;
    }

    // Copies everything except the content trigger delays.
    public Constraints(Constraints other) {
        this.requiredNetworkType = NetworkType.NOT_REQUIRED;
        // The delays keep this -1 whatever other holds, so the copy equals its source only when
        // the source's delays are also -1.
        this.triggerContentUpdateDelay = -1L;
        this.triggerMaxContentDelay = -1L;
        this.contentUriTriggers = new ContentUriTriggers();
        this.requiresBatteryNotLow = other.requiresBatteryNotLow;
        this.requiresCharging = other.requiresCharging;
        this.requiredNetworkType = other.requiredNetworkType;
        this.requiresDeviceIdle = other.requiresDeviceIdle;
        this.requiresStorageNotLow = other.requiresStorageNotLow;
        // Assigns the same ContentUriTriggers object, so changes made through either instance show
        // up in both.
        this.contentUriTriggers = other.contentUriTriggers;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Constraints constraints = (Constraints) obj;
        // The primitive and enum fields are compared first; the trigger sets are compared with
        // equals only when all of those match.
        if (this.requiresBatteryNotLow == constraints.requiresBatteryNotLow && this.requiresCharging == constraints.requiresCharging && this.requiresDeviceIdle == constraints.requiresDeviceIdle && this.requiresStorageNotLow == constraints.requiresStorageNotLow && this.triggerContentUpdateDelay == constraints.triggerContentUpdateDelay && this.triggerMaxContentDelay == constraints.triggerMaxContentDelay && this.requiredNetworkType == constraints.requiredNetworkType) {
            return this.contentUriTriggers.equals(constraints.contentUriTriggers);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long j = this.triggerContentUpdateDelay;
        long j2 = this.triggerMaxContentDelay;
        // Uses the usual 31-multiplier fold, with each long folded as its high half XOR its low
        // half, so a delay of -1 adds 0: 0xFFFFFFFFFFFFFFFF XOR 0x00000000FFFFFFFF is
        // 0xFFFFFFFF00000000, whose low 32 bits are zero.
        return (((((((((((((this.requiredNetworkType.hashCode() * 31) + (this.requiresBatteryNotLow ? 1 : 0)) * 31) + (this.requiresCharging ? 1 : 0)) * 31) + (this.requiresDeviceIdle ? 1 : 0)) * 31) + (this.requiresStorageNotLow ? 1 : 0)) * 31) + ((int) (j ^ (j >>> 32)))) * 31) + ((int) (j2 ^ (j2 >>> 32)))) * 31) + this.contentUriTriggers.hashCode();
    }
}
