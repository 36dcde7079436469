// Stand-in for the handwriting session over ML Kit digital ink recognition (its model download and
// recognizer), which no registry serves; the app's code names it unnamed.InkSession. It keeps the
// latest stroke and hands over a recognizer that recognises nothing. Strokes are unnamed.InkStroke,
// typed here by the caller so that this file doesn't wait for that class.
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public class InkSession {
    private final AtomicBoolean recognizing = new AtomicBoolean(false);
    private final AtomicBoolean busy = new AtomicBoolean(false);
    private Object pendingStroke;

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

    public <T> void addStroke(T stroke) {
        pendingStroke = stroke;
    }

    @SuppressWarnings("unchecked")
    public <T> T getPendingStroke() {
        return (T) pendingStroke;
    }

    public void startRecognition(Listener listener) {
        listener.onRecognized(new InkRecognizer());
    }
}
