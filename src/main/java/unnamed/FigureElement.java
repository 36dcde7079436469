/*
 * Presents a PDF image XObject as an iText leaf layout element. Width and height are read from the
 * XObject on each call; setters store margins and other values as numbered layout properties and
 * return the element, so calls can be chained. makeNewRenderer hands the element to a
 * FigureRenderer. Accessibility properties with the Figure role are created on first request and
 * then reused.
 */
package unnamed;

import com.itextpdf.io.image.ImageData;
import com.itextpdf.kernel.pdf.xobject.PdfImageXObject;
import com.itextpdf.kernel.pdf.xobject.PdfXObject;
import com.itextpdf.layout.element.AbstractElement;
import com.itextpdf.layout.element.ILeafElement;
import com.itextpdf.layout.property.ObjectFit;
import com.itextpdf.layout.property.UnitValue;
import com.itextpdf.layout.renderer.IRenderer;
import com.itextpdf.kernel.pdf.tagutils.AccessibilityProperties;
import com.itextpdf.kernel.pdf.tagutils.DefaultAccessibilityProperties;
import com.itextpdf.layout.tagging.IAccessibleElement;

/**
 * An element that shows an image as a figure.
 */
public class FigureElement extends AbstractElement implements ILeafElement, IAccessibleElement {
    /**
     * The image this element shows; getWidth and getHeight read their values from it.
     */
    public PdfXObject structure;

    /**
     * Creates a FigureElement object based on an ImageData instance.
     *
     * @param image the ImageData providing the image
     */

    public FigureElement(ImageData image) {
        // toPdfObject returns the ImageData unchanged, so the XObject is built straight from the
        // given image.
        this(new PdfImageXObject(toPdfObject(image)));
        // Property 19 is set only on this path, not when an XObject is passed in directly.
        setProperty(19, Boolean.TRUE);
    }

    /**
     * Creates a FigureElement object based on an image XObject.
     *
     * @param xObject the XObject to show
     */
    public FigureElement(PdfImageXObject xObject) {
        structure = xObject;
    }

    public static ImageData toPdfObject(ImageData image) {
        return image;
    }

    @Override
    public IRenderer makeNewRenderer() {
        return new FigureRenderer(this);
    }

    public float getWidth() {
        return structure.getWidth();
    }

    public float getHeight() {
        return structure.getHeight();
    }

    public ObjectFit getFillType() {
        // Falls back to ObjectFit.FILL when property 125 has not been set.
        return hasProperty(125) ? (ObjectFit) getProperty(125) : ObjectFit.FILL;
    }

    public PdfXObject getStructure() {
        return structure;
    }

    public FigureElement setPlacement(UnitValue elementPlacement) {
        setProperty(27, elementPlacement);
        return this;
    }

    public FigureElement setMarginBottom(float marginBottom) {
        // Margins are stored as point UnitValues under ids 43 to 46 (bottom, left, right, top),
        // the same ids DocumentRenderer.computeRectangle reads.
        setProperty(43, UnitValue.createPointValue(marginBottom));
        return this;
    }

    public FigureElement setMarginLeft(float marginLeft) {
        setProperty(44, UnitValue.createPointValue(marginLeft));
        return this;
    }

    public FigureElement setMarginRight(float marginRight) {
        setProperty(45, UnitValue.createPointValue(marginRight));
        return this;
    }

    public FigureElement setMarginTop(float marginTop) {
        setProperty(46, UnitValue.createPointValue(marginTop));
        return this;
    }

    public FigureElement setAlternateText(UnitValue alternateDescription) {
        setProperty(77, alternateDescription);
        return this;
    }

    /**
     * Created by getAccessibilityProperties on first use and kept, so changes made to it persist
     * across calls.
     */
    public DefaultAccessibilityProperties figureObject;

    @Override
    public AccessibilityProperties getAccessibilityProperties() {
        if (figureObject == null) {
            figureObject = new DefaultAccessibilityProperties("Figure");
        }
        return figureObject;
    }
}
