package unnamed;

import java.io.IOException;

/**
 * Thrown when a message's wire form can't be read.
 */
public class InvalidProtocolBuffer extends IOException {
    public InvalidProtocolBuffer(String description) {
        super(description);
    }
}
