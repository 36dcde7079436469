/*
 * Checks that a layout Document whose root renderer is swapped for DocumentRenderer writes
 * readable text, both into a new PDF and onto page 1 of an existing one. Each test writes into an
 * in-memory stream and closes the Document. It then reopens the bytes with a PdfReader and reads
 * page 1 back. documentWithThisRenderer puts the renderer in place inside the Document's own
 * construction, so every element added later goes through it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfReader;
import com.itextpdf.kernel.pdf.PdfWriter;
import com.itextpdf.kernel.pdf.canvas.PdfCanvas;
import com.itextpdf.kernel.pdf.canvas.parser.EventType;
import com.itextpdf.kernel.pdf.canvas.parser.PdfCanvasProcessor;
import com.itextpdf.kernel.pdf.canvas.parser.PdfTextExtractor;
import com.itextpdf.kernel.pdf.canvas.parser.data.IEventData;
import com.itextpdf.kernel.pdf.canvas.parser.data.TextRenderInfo;
import com.itextpdf.kernel.pdf.canvas.parser.listener.IEventListener;
import com.itextpdf.layout.Document;
import com.itextpdf.layout.element.Paragraph;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.Test;

// Laying out elements onto pages through this renderer, on a new PDF and on a page of an existing one.
public class DocumentRendererTest {
    @Test
    public void anOrdinaryParagraphIsDrawn() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PdfDocument pdf = new PdfDocument(new PdfWriter(out));
        Document document = documentWithThisRenderer(pdf);
        document.add(new Paragraph("hello"));
        // The written bytes form a complete PDF only once the document is closed, so out must not
        // be read before this call.
        document.close();

        PdfDocument written = new PdfDocument(new PdfReader(new ByteArrayInputStream(out.toByteArray())));
        // A single paragraph extracted from the only page gives exactly its text, with no extra
        // line breaks.
        assertEquals("hello", PdfTextExtractor.getTextFromPage(written.getPage(1)));
    }

    @Test
    public void textStampedOnAnExistingPageKeepsItsPlaceWhateverTheOldContentLeftSet() throws Exception {
        ByteArrayOutputStream original = new ByteArrayOutputStream();
        PdfDocument first = new PdfDocument(new PdfWriter(original));
        // old content that moves the origin and never restores it
        new PdfCanvas(first.addNewPage()).concatMatrix(1, 0, 0, 1, 300, 400).rectangle(0, 0, 10, 10).fill();
        first.close();

        ByteArrayOutputStream stamped = new ByteArrayOutputStream();
        // Giving both a reader and a writer opens the document for stamping, so the paragraph goes
        // onto the existing page 1 and not onto a new page.
        PdfDocument pdf = new PdfDocument(new PdfReader(new ByteArrayInputStream(original.toByteArray())),
                new PdfWriter(stamped));
        Document document = documentWithThisRenderer(pdf);
        document.add(new Paragraph("stamp"));
        document.close();

        PdfDocument written = new PdfDocument(new PdfReader(new ByteArrayInputStream(stamped.toByteArray())));
        final List<Float> textX = new ArrayList<>();
        // The listener records the x coordinate where each text chunk's baseline starts, in page
        // space, after the page's whole graphics state has been applied.
        new PdfCanvasProcessor(new IEventListener() {
            @Override
            public void eventOccurred(IEventData data, EventType type) {
                textX.add(((TextRenderInfo) data).getBaseline().getStartPoint().get(0));
            }

            @Override
            public Set<EventType> getSupportedEvents() {
                return Collections.singleton(EventType.RENDER_TEXT);
            }
        }).processPageContent(written.getPage(1));
        // 36 points is the Document's default left margin. If the old translation leaked into the
        // stamp, the text would start near 36 + 300 = 336.
        assertEquals(36f, textX.get(0), 0.5f);
    }

    private static Document documentWithThisRenderer(PdfDocument pdf) {
        return new Document(pdf) {
            {
                // rootRenderer is a protected field of Document. Setting it in the instance
                // initializer replaces the renderer before the helper hands the Document back, and
                // so before any add call.
                rootRenderer = new DocumentRenderer(this, true);
            }
        };
    }
}
