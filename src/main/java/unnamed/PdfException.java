/*
 * A PDF annotation wrapping an existing dictionary whose reported subtype is always 3D.
 */
package unnamed;

import com.itextpdf.kernel.pdf.PdfDictionary;
import com.itextpdf.kernel.pdf.PdfName;
import com.itextpdf.kernel.pdf.annot.PdfAnnotation;

public class PdfException extends PdfAnnotation {

    private static final long serialVersionUID = 3823509772499230844L;

    public PdfException(final PdfDictionary o) {
        super(o);
    }

    // PdfAnnotation asks every annotation for its subtype.
    @Override
    public PdfName getSubtype() {
        return PdfName._3D;
    }
}
