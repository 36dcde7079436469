package unnamed;

/**
 * The kinds of an {@link ImageQualityEvent}. Only the unspecified kind, number 0, stands in the
 * first commit.
 */
public enum ImageQualityKind {
    UNSPECIFIED(0);

    private final int number;

    ImageQualityKind(int number) {
        this.number = number;
    }

    public final int getNumber() {
        return number;
    }

    public static ImageQualityKind forNumber(int number) {
        for (ImageQualityKind kind : values()) {
            if (kind.number == number) {
                return kind;
            }
        }
        return null;
    }
}
