package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the entries of a {@link SequenceBase} as they are read.
 */
public final class ElementVector {
    private final List<Asn1Primitive> elements = new ArrayList<>();

    public void add(Asn1Primitive element) {
        elements.add(element);
    }

    /** The entries collected, which the vector then no longer holds. */
    public Asn1Primitive[] takeElements() {
        Asn1Primitive[] taken = elements.toArray(new Asn1Primitive[0]);
        elements.clear();
        return taken;
    }
}
