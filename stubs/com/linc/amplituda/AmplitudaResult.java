// Stand-in for Amplituda (com.linc.amplituda), which no registry serves. The library decodes audio with
// FFmpeg through its native library, which can't load on the JVM; this one decodes nothing, and its
// result says so when asked for (callers then decode the audio their own way).
package com.linc.amplituda;

import java.util.List;

public final class AmplitudaResult<T> {
    private final List<Integer> amplitudes;

    AmplitudaResult(List<Integer> amplitudes) {
        this.amplitudes = amplitudes;
    }

    public List<Integer> amplitudesAsList() {
        return amplitudes;
    }
}
