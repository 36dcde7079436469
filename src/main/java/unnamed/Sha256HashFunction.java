/*
 * SHA-256 hash function that keeps one MessageDigest as a prototype. Each newHasher call gets its
 * own digest: a clone when the prototype supports cloning, or a fresh instance otherwise, so
 * hashers never share digest state.
 */
package unnamed;

import com.google.common.hash.Hasher;
import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Sha256HashFunction extends AbstractHashFunction implements Serializable {
    /**
     * Field initializers run in order before the constructor body, so digest exists by the time
     * digestLength and isCloneable read it.
     */
    public final MessageDigest digest = getDigest("SHA-256");
    public final int digestLength = this.digest.getDigestLength();
    public final boolean cloneable;
    public final String name;

    public Sha256HashFunction(String name, String toString) {
        this.name = "Hashing.sha256()";
        // Probed once here so that newHasher knows whether cloning can work.
        this.cloneable = isCloneable(this.digest);
    }

    public static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            // A missing algorithm is treated as impossible and rethrown as an unchecked
            // AssertionError.
            throw new AssertionError(e);
        }
    }

    public static boolean isCloneable(MessageDigest digest) {
        try {
            // The clone is thrown away; only whether it throws matters.
            digest.clone();
            return true;
        } catch (CloneNotSupportedException e) {
            return false;
        }
    }

    @Override
    public final String toString() {
        return this.name;
    }

    @Override
    public final Hasher newHasher() {
        if (this.cloneable) {
            try {
                return new MessageDigestHasher((MessageDigest) this.digest.clone(), this.digestLength, null);
            } catch (CloneNotSupportedException e) {
                // fall back to a fresh digest instance
            }
        }
        // Reached when the digest is not cloneable or the clone failed; builds a new digest by the
        // same algorithm name.
        return new MessageDigestHasher(getDigest(this.digest.getAlgorithm()), this.digestLength, null);
    }
}
