// Stand-in for the handwriting session over ML Kit digital ink recognition (its model download and
// recognizer), which no registry serves; the app's code names it unnamed.InkSession. It keeps the
// latest strokes drawn (an unnamed.InkStroke) and hands over a recognizer that recognises nothing.
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public class InkSession {
    private final AtomicBoolean recognizing = new AtomicBoolean(false);
    private final AtomicBoolean busy = new AtomicBoolean(false);
    private InkStroke pendingStroke;

    public interface Listener {
        void onRecognized(InkRecognizer recognizer);

        void onError(String errorMsg);
    }

    public AtomicBoolean getRecognizing() {
        return recognizing;
    }

    public AtomicBoolean getBusy() {
        return busy;
    }

    public void addStroke(InkStroke stroke) {
        pendingStroke = stroke;
    }

    public InkStroke getPendingStroke() {
        return pendingStroke;
    }

    public void startRecognition(Listener listener) {
        listener.onRecognized(new InkRecognizer());
    }
}
