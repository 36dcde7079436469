/*
 * PDF stream filter handler for DCTDecode that leaves the data as JPEG. Each decode call logs a
 * warning and returns the same encoded array it was given, without changing it.
 */
package unnamed;

import com.itextpdf.kernel.pdf.PdfDictionary;
import com.itextpdf.kernel.pdf.PdfName;
import com.itextpdf.kernel.pdf.PdfObject;
import com.itextpdf.kernel.pdf.filters.IFilterHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DctDecodeFilter implements IFilterHandler {
    /**
     *  The Log to which to log.
     */
    public static final Logger LOG = LoggerFactory.getLogger(DctDecodeFilter.class);

    @Override
    public byte[] decode(byte[] encoded, PdfName streamDictionary, PdfObject decodeParams, PdfDictionary options) {
        LOG.warn("DCTDecode filter decoding into the bit map is not supported. " +
            "The stream data would be left in JPEG baseline format");
        return encoded;
    }

}
