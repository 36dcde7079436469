// Stand-in for CameraScan (com.github.jenly1314:camera-scan): the served version needs CameraX at
// versions whose resources and AndroidX this build can't take. It takes the calls and opens no camera,
// so no frame is analysed and no result arrives.
package com.king.camera.scan.analyze;

public interface Analyzer<T> {
}
