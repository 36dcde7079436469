// Stand-in for Amplituda (com.linc.amplituda), which no registry serves. The library decodes audio with
// FFmpeg through its native library, which can't load on the JVM; this one decodes nothing, and its
// result says so when asked for (callers then decode the audio their own way).
package com.linc.amplituda;

import android.content.Context;

import java.io.File;

public final class Amplituda {
    public Amplituda(Context context) {
    }

    public AmplitudaProcessingOutput<File> processAudio(File audio, Compress compress) {
        return new AmplitudaProcessingOutput<>(audio);
    }
}
