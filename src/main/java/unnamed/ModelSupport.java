package unnamed;

/**
 * Which model the detectors run: the bundled (thick) one when its classes are in the app.
 */
public abstract class ModelSupport {
    private static final String THICK_MODEL_CREATOR =
            "com.google.mlkit.vision.barcode.bundled.internal.ThickBarcodeScannerCreator";

    public static boolean useThickModel() {
        try {
            Class.forName(THICK_MODEL_CREATOR, false, ModelSupport.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
