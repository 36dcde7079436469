package unnamed;

/**
 * The image format that {@link FormatEncoder} encodes.
 */
public class FormatInfo {
    private final int format;

    public FormatInfo(int format) {
        this.format = format;
    }

    public int getFormat() {
        return format;
    }
}
