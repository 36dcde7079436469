// Stand-in for Amplituda (com.linc.amplituda), which no registry serves. The library decodes audio with
// FFmpeg through its native library, which can't load on the JVM; this one decodes nothing, and its
// result says so when asked for (callers then decode the audio their own way).
package com.linc.amplituda;

public final class AmplitudaProcessingOutput<T> {
    private final T input;

    AmplitudaProcessingOutput(T input) {
        this.input = input;
    }

    public AmplitudaResult<T> get() {
        throw new UnsupportedOperationException("Amplituda's native decoder is not available: " + input);
    }
}
