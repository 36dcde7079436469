/*
 * Maps qTESLA security categories and digest names to Bouncy Castle algorithm identifiers through
 * three fixed tables filled at class load; each public lookup reads one table and shares a single
 * failure path.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.pqc.asn1.PQCObjectIdentifiers;

/**
 * The algorithm identifiers that {@link KeyInfoFactory} names keys by: a qTESLA key's by its
 * security category (5 is p-I, 6 p-III), a SPHINCS-256 tree's digest and an XMSS tree's digest by
 * their names.
 */
public abstract class KeyAlgorithmLookup {
    /**
     * The three tables are written only in the static block and only read afterwards.
     */
    private static final Map<Integer, AlgorithmIdentifier> categories = new HashMap<>();
    /**
     * Kept apart from treeDigests, so a name that is valid in one table is rejected by the other's
     * lookup: lookupDigestId("SHA-256") throws.
     */
    private static final Map<String, AlgorithmIdentifier> digests = new HashMap<>();
    private static final Map<String, AlgorithmIdentifier> treeDigests = new HashMap<>();

    static {
        categories.put(5, new AlgorithmIdentifier(PQCObjectIdentifiers.qTESLA_p_I));
        categories.put(6, new AlgorithmIdentifier(PQCObjectIdentifiers.qTESLA_p_III));
        digests.put("SHA3-256", new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha3_256));
        digests.put("SHA-512/256", new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha512_256));
        treeDigests.put("SHA-256", new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha256));
        treeDigests.put("SHA-512", new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha512));
        treeDigests.put("SHAKE128", new AlgorithmIdentifier(NISTObjectIdentifiers.id_shake128));
        treeDigests.put("SHAKE256", new AlgorithmIdentifier(NISTObjectIdentifiers.id_shake256));
    }

    /**
     * The int is boxed to an Integer to match the keys; any category other than those put above
     * throws.
     */
    public static AlgorithmIdentifier lookupAlgorithmId(int securityCategory) {
        return lookup(categories, securityCategory);
    }

    public static AlgorithmIdentifier lookupDigestId(String digest) {
        return lookup(digests, digest);
    }

    public static AlgorithmIdentifier lookupTreeDigestId(String digest) {
        return lookup(treeDigests, digest);
    }

    /**
     * Keys must match exactly, case included, so "sha-256" fails; an unknown key throws
     * IllegalArgumentException instead of returning null, with the same message whichever table
     * missed.
     */
    private static <K> AlgorithmIdentifier lookup(Map<K, AlgorithmIdentifier> table, K key) {
        AlgorithmIdentifier id = table.get(key);
        if (id == null) {
            throw new IllegalArgumentException("unrecognized digest or category: " + key);
        }
        return id;
    }
}
