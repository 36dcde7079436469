// Stand-in for CameraScan (com.github.jenly1314:camera-scan): the served version needs CameraX at
// versions whose resources and AndroidX this build can't take. It takes the calls and opens no camera,
// so no frame is analysed and no result arrives.
package com.king.camera.scan;

import com.king.camera.scan.analyze.Analyzer;
import com.king.camera.scan.config.CameraConfig;

public abstract class CameraScan<T> {
    public interface OnScanResultCallback<T> {
        void onScanResultCallback(AnalyzeResult<T> result);

        default void onScanResultFailure() {
        }
    }

    private boolean needTouchZoom = true;

    public CameraScan<T> setNeedTouchZoom(boolean needTouchZoom) {
        this.needTouchZoom = needTouchZoom;
        return this;
    }

    public abstract CameraScan<T> setCameraConfig(CameraConfig cameraConfig);

    public abstract CameraScan<T> setAnalyzeImage(boolean analyze);

    public abstract CameraScan<T> setAnalyzer(Analyzer<T> analyzer);

    public abstract CameraScan<T> setVibrate(boolean vibrate);

    public abstract CameraScan<T> setPlayBeep(boolean playBeep);

    public abstract CameraScan<T> setOnScanResultCallback(OnScanResultCallback<T> callback);

    public abstract CameraScan<T> setDarkLightLux(float lightLux);

    public abstract CameraScan<T> setBrightLightLux(float lightLux);
}
