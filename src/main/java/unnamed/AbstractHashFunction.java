package unnamed;

import com.google.common.hash.Hasher;

/**
 * The base of the hash functions among the pieces (as {@link Sha256HashFunction}): each hands out a
 * new {@link Hasher} to feed.
 */
public abstract class AbstractHashFunction {
    public abstract Hasher newHasher();
}
