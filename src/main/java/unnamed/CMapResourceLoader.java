/*
 * Resolves a CMap name to a PdfTokenizer over a classpath resource under
 * com/itextpdf/io/font/cmap/. getLocation builds the path, opens it through ResourceUtil and wraps
 * the stream in a random-access source for the tokenizer. A missing resource raises iText's
 * IOException rather than returning null.
 */
package unnamed;

import com.itextpdf.io.font.cmap.ICMapLocation;
import com.itextpdf.io.source.PdfTokenizer;
import com.itextpdf.io.source.RandomAccessFileOrArray;
import com.itextpdf.io.source.RandomAccessSourceFactory;
import com.itextpdf.io.util.ResourceUtil;
import java.io.IOException;
import java.io.InputStream;

public class CMapResourceLoader implements ICMapLocation {

    @Override
    public PdfTokenizer getLocation(String cmapName) throws IOException {
        // Example: "UniJIS-UCS2-H" becomes com/itextpdf/io/font/cmap/UniJIS-UCS2-H; the name is
        // appended without any check.
        final String cmapPath = "com/itextpdf/io/font/cmap/" + cmapName;
        final InputStream resourceStream = ResourceUtil.getResourceStream(cmapPath);
        if (resourceStream == null) {
            // The {0} placeholder receives the full resource path, not the bare CMap name.
            throw new com.itextpdf.io.IOException("The CMap {0} was not found.").setMessageParams(cmapPath);
        }
        final RandomAccessSourceFactory sourceFactory = new RandomAccessSourceFactory();
        final RandomAccessFileOrArray input = new RandomAccessFileOrArray(sourceFactory.createSource(resourceStream));
        return new PdfTokenizer(input);
    }
}
