package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class CMapResourceLoader implements CMapSource {

    @Override
    public PdfTokenReader loadCMap(String cmapName) throws IOException {
        final String cmapPath = "com/itextpdf/io/font/cmap/" + cmapName;
        final InputStream resourceStream = ResourceUtil.getResourceStream(cmapPath);
        if (resourceStream == null) {
            throw new ResourceException("The CMap {0} was not found.").setMessageParams(cmapPath);
        }
        final SourceFactory sourceFactory = new SourceFactory();
        final RandomAccessInput input = new RandomAccessInput(sourceFactory.createSource(resourceStream));
        return new PdfTokenReader(input);
    }
}
