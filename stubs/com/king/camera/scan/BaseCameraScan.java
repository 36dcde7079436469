// Stand-in for CameraScan (com.github.jenly1314:camera-scan): the served version needs CameraX at
// versions whose resources and AndroidX this build can't take. It takes the calls and opens no camera,
// so no frame is analysed and no result arrives.
package com.king.camera.scan;

import android.content.Context;

import androidx.camera.view.PreviewView;
import androidx.lifecycle.LifecycleOwner;

import com.king.camera.scan.analyze.Analyzer;
import com.king.camera.scan.config.CameraConfig;

public class BaseCameraScan<T> extends CameraScan<T> {
    private CameraConfig cameraConfig;
    private Analyzer<T> analyzer;
    private OnScanResultCallback<T> callback;
    private boolean analyzeImage = true;
    private boolean vibrate;
    private boolean playBeep;
    private float darkLightLux;
    private float brightLightLux;

    /**
     * Ignores its context, lifecycle owner and preview view, which the library keeps to bind
     * CameraX preview and analysis; the setters below only store their values, which nothing here
     * reads back.
     */
    public BaseCameraScan(Context context, LifecycleOwner lifecycleOwner, PreviewView previewView) {
    }

    @Override
    public CameraScan<T> setCameraConfig(CameraConfig cameraConfig) {
        this.cameraConfig = cameraConfig;
        return this;
    }

    @Override
    public CameraScan<T> setAnalyzeImage(boolean analyze) {
        analyzeImage = analyze;
        return this;
    }

    @Override
    public CameraScan<T> setAnalyzer(Analyzer<T> analyzer) {
        this.analyzer = analyzer;
        return this;
    }

    @Override
    public CameraScan<T> setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    @Override
    public CameraScan<T> setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
        return this;
    }

    @Override
    public CameraScan<T> setOnScanResultCallback(OnScanResultCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public CameraScan<T> setDarkLightLux(float lightLux) {
        darkLightLux = lightLux;
        return this;
    }

    @Override
    public CameraScan<T> setBrightLightLux(float lightLux) {
        brightLightLux = lightLux;
        return this;
    }

    public void startCamera() {
    }

    public void stopCamera() {
    }
}
