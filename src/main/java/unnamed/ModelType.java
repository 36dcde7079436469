package unnamed;

/**
 * Whether a detector runs the model bundled with the app (thick) or the one that is downloaded (thin).
 */
public enum ModelType {
    TYPE_THICK,
    TYPE_THIN
}
