/*
 * Lays out an iText Document page by page. updateCurrentArea moves to the next usable page: it
 * creates missing pages through ensurePages and advancePage, steps past pages already flushed, and
 * returns a RootLayoutArea of the page less its margins. flushSingleRenderer draws each finished
 * renderer on the page its occupied area names, and holds back floating or transformed renderers
 * in waitingDrawingElements. currentPageNumber and the PdfDocument's page count are the shared
 * state; with immediateFlush, skipPage writes out the page before the one being left.
 */
package unnamed;

import com.itextpdf.kernel.PdfException;
import com.itextpdf.kernel.geom.PageSize;
import com.itextpdf.kernel.geom.Rectangle;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfPage;
import com.itextpdf.kernel.pdf.canvas.PdfCanvas;
import com.itextpdf.layout.Document;
import com.itextpdf.layout.element.AreaBreak;
import com.itextpdf.layout.layout.LayoutArea;
import com.itextpdf.layout.layout.LayoutResult;
import com.itextpdf.layout.layout.RootLayoutArea;
import com.itextpdf.layout.property.AreaBreakType;
import com.itextpdf.layout.renderer.DrawContext;
import com.itextpdf.layout.renderer.IRenderer;
import com.itextpdf.layout.renderer.RootRenderer;
import com.itextpdf.layout.tagging.LayoutTaggingHelper;

import java.util.ArrayList;
import java.util.List;

public class DocumentRenderer extends RootRenderer {
    public Document document;
    /**
     * Page numbers this renderer has already drawn on; it decides whether old page content still
     * needs wrapping.
     */
    public List flushedPages = new ArrayList();

    public DocumentRenderer(Document doc, boolean immediateFlush) {
        this.document = doc;
        this.immediateFlush = immediateFlush;
        // Setting modelElement to the document lets properties such as the margins be looked up
        // from it.
        modelElement = doc;
    }

    /**
     * A root renderer spans many pages and has no single occupied area, so this always throws.
     */
    @Override
    public LayoutArea getOccupiedArea() {
        throw new IllegalStateException("Not applicable for DocumentRenderer");
    }

    @Override
    public void flushSingleRenderer(IRenderer renderer) {
        // Property 53 holds the renderer's transform; a non-null transform sends the renderer down
        // the deferred path.
        Object transform = renderer.getProperty(53);
        // A renderer already queued in waitingDrawingElements skips this step and is drawn
        // directly below. Any other renderer is first offered to the helper, and a floating or
        // transformed one returns here without drawing.
        if (!waitingDrawingElements.contains(renderer)) {
            WaitingDrawingHelper.processWaitingDrawing(renderer, transform, waitingDrawingElements);
            if (FloatHelper.isFloating(renderer) || transform != null) {
                return;
            }
        }

        // Only renderers that are not yet flushed and have a laid-out area get drawn; pages up to
        // the area's page are created first so that getPage can find the page.
        if (!renderer.isFlushed() && renderer.getOccupiedArea() != null) {
            int pageNum = renderer.getOccupiedArea().getPageNumber();
            PdfDocument pdfDoc = document.getPdfDocument();
            ensurePages(pageNum, null);

            PdfPage page = pdfDoc.getPage(pageNum);
            // A flushed page's content has already been written out, so drawing on it is rejected.
            if (page.isFlushed()) {
                throw new PdfException("Cannot draw elements on already flushed pages.");
            }
            // Old content is wrapped only when the document is being edited (both reader and
            // writer present), the last content stream is non-empty and this renderer has not
            // drawn on the page before. The wrap keeps the page's earlier graphics state apart
            // from the new drawing.
            boolean wrapOldContent = pdfDoc.getReader() != null && pdfDoc.getWriter() != null && page.getContentStreamCount() > 0
                    && page.getLastContentStream().getLength() > 0 && !flushedPages.contains(pageNum);
            // Once the page is recorded, later draws on it skip the wrap.
            flushedPages.add(pageNum);

            // In a tagged PDF the auto-tagging pointer must point at this page, so that structure
            // tags made while drawing attach to it.
            if (pdfDoc.isTagged()) {
                pdfDoc.getTagStructureContext().getAutoTaggingPointer().setPageForTagging(page);
            }
            renderer.draw(new DrawContext(pdfDoc, new PdfCanvas(page, wrapOldContent), pdfDoc.isTagged()));
        }
    }

    @Override
    public LayoutArea updateCurrentArea(LayoutResult layoutContext) {
        // Deferred drawings are flushed and the tagging hints (property 108) released before the
        // current page changes.
        flushWaitingDrawingElements();
        LayoutTaggingHelper dimensionedElement = (LayoutTaggingHelper) getProperty(108);
        if (dimensionedElement != null) {
            dimensionedElement.releaseAllHints();
        }
        AreaBreak area = null;
        if (layoutContext != null && layoutContext.getAreaBreak() != null) {
            area = layoutContext.getAreaBreak();
        }
        // A LAST_PAGE break keeps skipping until currentPageNumber equals the page count; for
        // example, page 2 of 5 ends up on 5. Any other break, or none, moves exactly one page.
        if (area != null && area.getType() == AreaBreakType.LAST_PAGE) {
            while (currentPageNumber < document.getPdfDocument().getNumberOfPages()) {
                skipPage();
            }
        } else {
            skipPage();
        }

        // Pages that were already flushed cannot take new content
        while (document.getPdfDocument().getNumberOfPages() >= currentPageNumber
                && document.getPdfDocument().getPage(currentPageNumber).isFlushed()) {
            // The page number is advanced directly, not through skipPage, so stepping past flushed
            // pages flushes nothing further.
            ++currentPageNumber;
        }

        // Missing pages up to currentPageNumber are created with the break's page size if one is
        // given. A non-null result means a page was just added with that size.
        PageSize size = ensurePages(currentPageNumber, area != null ? area.getPageSize() : null);
        // A null size means the page already existed, so its own size is used.
        if (size == null) {
            size = new PageSize(document.getPdfDocument().getPage(currentPageNumber).getPageSize());
        }

        Rectangle resultRectangle = computeRectangle(size);
        // The new area is kept in currentArea and also returned, so the caller and later layout
        // both see the same page and box.
        currentArea = new RootLayoutArea(currentPageNumber, resultRectangle);
        return currentArea;
    }

    /**
     * Adds a single page, of the given size or of the document's default size, and returns the
     * size that was used.
     */
    public PageSize advancePage(PageSize pageSize) {
        if (pageSize != null) {
            document.getPdfDocument().addNewPage(pageSize);
        } else {
            document.getPdfDocument().addNewPage();
        }
        return pageSize == null ? document.getPdfDocument().getDefaultPageSize() : pageSize;
    }

    // Adds pages until the document has the required number; returns the size of the last added page, if any
    public final PageSize ensurePages(int requiredPageNum, PageSize pageSize) {
        // For example, with 2 pages and requiredPageNum 4, two pages are added and the size of the
        // second is returned; with 4 or more pages nothing is added and null comes back.
        PageSize size = null;
        while (document.getPdfDocument().getNumberOfPages() < requiredPageNum) {
            size = advancePage(pageSize);
        }
        return size;
    }

    // The page area left inside the margins
    public final Rectangle computeRectangle(PageSize pageSize) {
        // Properties 44, 43, 46 and 45 give the left, bottom, top and right margins, the same ids
        // that FigureElement's margin setters write. For example, a 595×842 page at the origin
        // with 36-point margins gives a box at (36, 36) measuring 523×770.
        float marginLeft = getPropertyAsFloat(44);
        float marginBottom = getPropertyAsFloat(43);
        float marginTop = getPropertyAsFloat(46);
        float marginRight = getPropertyAsFloat(45);
        PageSize effectivePageSize = pageSize;
        Rectangle resultBBox = new Rectangle(effectivePageSize.getX() + marginLeft, effectivePageSize.getY() + marginBottom,
                effectivePageSize.getWidth() - marginLeft - marginRight,
                effectivePageSize.getHeight() - marginBottom - marginTop);
        return resultBBox;
    }

    /**
     * Returns a new renderer for the same document and the same flush mode.
     */
    @Override
    public IRenderer getNextRenderer() {
        return new DocumentRenderer(document, immediateFlush);
    }

    // Moves to the next page, flushing the previous one first when flushing immediately
    public final void skipPage() {
        // The page just left stays open; only the page before it is flushed. Leaving page 3
        // flushes page 2, and leaving page 1 flushes nothing.
        if (immediateFlush && currentPageNumber > 1) {
            PdfPage page = document.getPdfDocument().getPage(currentPageNumber - 1);
            page.flush();
        }

        ++currentPageNumber;
    }
}
