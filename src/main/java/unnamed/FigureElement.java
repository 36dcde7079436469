package unnamed;

/**
 * An element that shows an image as a figure.
 */
public class FigureElement extends BaseElement implements LeafElement, AccessibleElement {
    public XObject structure;

    /**
     * Creates a FigureElement object based on an ImageSource instance.
     *
     * @param image the ImageSource providing the image
     */

    public FigureElement(ImageSource image) {
        this(new ImageXObject(toPdfObject(image)));
        setProperty(19, Boolean.TRUE);
    }

    /**
     * Creates a FigureElement object based on an image XObject.
     *
     * @param xObject the XObject to show
     */
    public FigureElement(ImageXObject xObject) {
        structure = xObject;
    }

    public static ImageSource toPdfObject(ImageSource image) {
        return image;
    }

    @Override
    public RendererNode createRenderer() {
        return new FigureRenderer(this);
    }

    public float getWidth() {
        return structure.getWidth();
    }

    public float getHeight() {
        return structure.getHeight();
    }

    public FitMode getFillType() {
        return hasProperty(125) ? (FitMode) getProperty(125) : FitMode.FILL;
    }

    public XObject getStructure() {
        return structure;
    }

    public FigureElement setPlacement(Measure elementPlacement) {
        setProperty(27, elementPlacement);
        return this;
    }

    public FigureElement setMarginBottom(float marginBottom) {
        setProperty(43, Measure.createPointValue(marginBottom));
        return this;
    }

    public FigureElement setMarginLeft(float marginLeft) {
        setProperty(44, Measure.createPointValue(marginLeft));
        return this;
    }

    public FigureElement setMarginRight(float marginRight) {
        setProperty(45, Measure.createPointValue(marginRight));
        return this;
    }

    public FigureElement setMarginTop(float marginTop) {
        setProperty(46, Measure.createPointValue(marginTop));
        return this;
    }

    public FigureElement setAlternateText(Measure alternateDescription) {
        setProperty(77, alternateDescription);
        return this;
    }

    public RoleProperties figureObject;

    @Override
    public AccessibilityInfo getAccessibilityProperties() {
        if (figureObject == null) {
            figureObject = new RoleProperties("Figure");
        }
        return figureObject;
    }
}
