// Stand-in for CameraScan (com.github.jenly1314:camera-scan): the served version needs CameraX at
// versions whose resources and AndroidX this build can't take. It takes the calls and opens no camera,
// so no frame is analysed and no result arrives.
package com.king.camera.scan;

import android.graphics.Bitmap;

public class AnalyzeResult<T> {
    private final Bitmap bitmap;
    private final T result;

    public AnalyzeResult(Bitmap bitmap, T result) {
        this.bitmap = bitmap;
        this.result = result;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public T getResult() {
        return result;
    }
}
