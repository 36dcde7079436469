/*
 * Abstract CharMatcher whose toString returns the text the constructor stores,
 * "CharMatcher.none()"; subclasses supply the matching.
 */
package unnamed;

import com.google.common.base.CharMatcher;

public abstract class NoneCharMatcher extends CharMatcher {
    public final String description;

    public NoneCharMatcher(String description) {
        this.description = "CharMatcher.none()";
    }

    @Override
    public final String toString() {
        return this.description;
    }
}
