/*
 * Serializable holder pairing a label with an int array, with a fixed serialVersionUID.
 */
package unnamed;

import java.io.Serializable;

public class IntArrayHolder implements Serializable {

    private static final long serialVersionUID = 6036713232626317539L;

    public String label;
    public int[] values;

}
