package unnamed;

import java.util.ArrayList;
import java.util.List;

public class DocumentRenderer extends BaseRootRenderer {
    public LayoutDocument document;
    public List flushedPages = new ArrayList();

    public DocumentRenderer(LayoutDocument doc, boolean immediateFlush) {
        this.document = doc;
        this.immediateFlush = immediateFlush;
        modelElement = doc;
    }

    @Override
    public LayoutRegion getOccupiedArea() {
        throw new IllegalStateException("Not applicable for DocumentRenderer");
    }

    @Override
    public void flushRenderer(RendererNode renderer) {
        NullChecker.check(renderer.getProperty(53));
        if (!waitingDrawingElements.contains(renderer)) {
            WaitingDrawingHelper.processWaitingDrawing(renderer, null, waitingDrawingElements);
            if (FloatHelper.isFloating(renderer)) {
                return;
            }
        }

        if (!renderer.isFlushed() && renderer.getOccupiedArea() != null) {
            int pageNum = renderer.getOccupiedArea().getPageNumber();
            PdfFile pdfDoc = document.getPdfDocument();
            ensurePages(pageNum, null);

            DocumentPage page = pdfDoc.getPage(pageNum);
            if (page.isFlushed()) {
                throw new PdfFailure("Cannot draw elements on already flushed pages.");
            }
            pdfDoc.getReader();
            flushedPages.add(pageNum);

            if (pdfDoc.isTagged()) {
                pdfDoc.getTagContext().getTaggingPointer().setPage(page);
            }
            renderer.draw(new DrawingContext(pdfDoc, new PageCanvas(page, false), pdfDoc.isTagged()));
        }
    }

    @Override
    public LayoutRegion updateCurrentArea(LayoutOutcome layoutContext) {
        flushWaitingDrawingElements(false);
        RelayoutHandler dimensionedElement = (RelayoutHandler) getProperty(108);
        if (dimensionedElement != null) {
            dimensionedElement.prepareForRelayout();
        }
        PageBreak area = null;
        if (layoutContext != null && layoutContext.getAreaBreak() != null) {
            area = layoutContext.getAreaBreak();
        }
        if (area != null && area.getType() == PageBreakType.LAST_PAGE) {
            while (currentPageNumber < document.getPdfDocument().getNumberOfPages()) {
                skipPage();
            }
        } else {
            skipPage();
        }

        // Pages that were already flushed cannot take new content
        while (document.getPdfDocument().getNumberOfPages() >= currentPageNumber
                && document.getPdfDocument().getPage(currentPageNumber).isFlushed()) {
            ++currentPageNumber;
        }

        PageDimensions size = ensurePages(currentPageNumber, area != null ? area.getPageSize() : null);
        if (size == null) {
            size = new PageDimensions(document.getPdfDocument().getPage(currentPageNumber).getPageSize());
        }

        Bounds resultRectangle = computeBounds(size);
        currentArea = new RootRegion(currentPageNumber, resultRectangle);
        return currentArea;
    }

    public PageDimensions advancePage(PageDimensions pageSize) {
        if (pageSize != null) {
            document.getPdfDocument().addNewPage(pageSize);
        } else {
            document.getPdfDocument().addNewPage();
        }
        return pageSize == null ? document.getPdfDocument().getDefaultPageSize() : pageSize;
    }

    // Adds pages until the document has the required number; returns the size of the last added page, if any
    public final PageDimensions ensurePages(int requiredPageNum, PageDimensions pageSize) {
        PageDimensions size = null;
        while (document.getPdfDocument().getNumberOfPages() < requiredPageNum) {
            size = advancePage(pageSize);
        }
        return size;
    }

    // The page area left inside the margins
    public final Bounds computeBounds(PageDimensions pageSize) {
        float marginLeft = getPropertyAsFloat(44);
        float marginBottom = getPropertyAsFloat(43);
        float marginTop = getPropertyAsFloat(46);
        float marginRight = getPropertyAsFloat(45);
        PageDimensions effectivePageSize = pageSize;
        Bounds resultBBox = new Bounds(effectivePageSize.getX() + marginLeft, effectivePageSize.getY() + marginBottom,
                effectivePageSize.getWidth() - marginLeft - marginRight,
                effectivePageSize.getHeight() - marginBottom - marginTop);
        return resultBBox;
    }

    @Override
    public RendererNode getNextRenderer() {
        return new DocumentRenderer(document, immediateFlush);
    }

    // Moves to the next page, flushing the previous one first when flushing immediately
    public final void skipPage() {
        if (immediateFlush && currentPageNumber > 1) {
            DocumentPage page = document.getPdfDocument().getPage(currentPageNumber - 1);
            page.flush();
        }

        ++currentPageNumber;
    }
}
