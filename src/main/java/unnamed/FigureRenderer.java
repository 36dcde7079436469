package unnamed;

import com.itextpdf.kernel.pdf.xobject.PdfImageXObject;
import com.itextpdf.layout.element.Image;
import com.itextpdf.layout.renderer.ImageRenderer;

/** Lays out and draws a {@link FigureElement}: its image, as iText draws an image element. */
public final class FigureRenderer extends ImageRenderer {
    public FigureRenderer(FigureElement figure) {
        super(new Image((PdfImageXObject) figure.getStructure()));
    }
}
