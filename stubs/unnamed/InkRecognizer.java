// Stand-in for ML Kit digital ink recognition's recognizer (com.google.mlkit.vision.digitalink
// .DigitalInkRecognizer), which no registry serves; the app's code names it unnamed.InkRecognizer.
// It recognises nothing: each task succeeds at once with a result that has no candidates.
package unnamed;

public class InkRecognizer {

    public Task recognize(InkStroke ink) {
        return new Task();
    }

    public static class Task {
        private final RecognitionResult result = new RecognitionResult();

        public Task addOnSuccessListener(OnSuccessListener<RecognitionResult> listener) {
            listener.onSuccess(result);
            return this;
        }

        public Task addOnFailureListener(OnFailureListener listener) {
            return this;
        }
    }
}
