/*
 * mp4parser sample encryption box, tagged with the four-character type senc.
 */
package unnamed;

import org.mp4parser.boxes.iso23001.part7.AbstractSampleEncryptionBox;

public class SencBox extends AbstractSampleEncryptionBox {
    public SencBox() {
        super("senc");
    }
}
