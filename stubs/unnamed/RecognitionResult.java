// Stand-in for ML Kit digital ink recognition's result (com.google.mlkit.vision.digitalink
// .RecognitionResult), which no registry serves; the app's code names it unnamed.RecognitionResult.
package unnamed;

import com.google.mlkit.vision.digitalink.common.RecognitionCandidate;

import java.util.ArrayList;
import java.util.List;

public class RecognitionResult {
    private final List<RecognitionCandidate> candidates = new ArrayList<>();

    public List<RecognitionCandidate> getCandidates() {
        return candidates;
    }
}
