// Stand-in for Amplituda (com.linc.amplituda), which no registry serves. The library decodes audio with
// FFmpeg through its native library, which can't load on the JVM; this one decodes nothing, and its
// result says so when asked for (callers then decode the audio their own way).
package com.linc.amplituda;

public final class Compress {
    private final int type;
    private final int preferredSamplesPerSecond;

    private Compress(int type, int preferredSamplesPerSecond) {
        this.type = type;
        this.preferredSamplesPerSecond = preferredSamplesPerSecond;
    }

    public static Compress withParams(int type, int preferredSamplesPerSecond) {
        return new Compress(type, preferredSamplesPerSecond);
    }
}
