package unnamed;

import java.util.List;

/**
 * Keeps a renderer for drawing later, after the others of its page: a floating one or one that is
 * transformed ({@link DocumentRenderer}; iText's own helper is package-private).
 */
public abstract class WaitingDrawingHelper {
    public static void processWaitingDrawing(com.itextpdf.layout.renderer.IRenderer child, Object transform, List waitingDrawing) {
        if (FloatHelper.isFloating(child) || transform != null) {
            waitingDrawing.add(child);
        }
    }
}
