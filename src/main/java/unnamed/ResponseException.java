/*
 * iText annotation built over an existing PdfDictionary that reports Watermark as its subtype.
 */
package unnamed;

import com.itextpdf.kernel.pdf.PdfDictionary;
import com.itextpdf.kernel.pdf.PdfName;
import com.itextpdf.kernel.pdf.annot.PdfAnnotation;

public class ResponseException extends PdfAnnotation {
    private static final long serialVersionUID = -4490286782196827176L;

    public ResponseException(PdfDictionary dictionaryObject) {
        super(dictionaryObject);
    }

    // PdfAnnotation asks every annotation for its subtype.
    @Override
    public PdfName getSubtype() {
        // Returns Watermark whatever the wrapped dictionary's own subtype entry holds.
        return PdfName.Watermark;
    }
}
