package unnamed;

import com.king.camera.scan.analyze.Analyzer;

import java.util.List;

/**
 * The analyzer the QR screen hands its camera scan: it reads the codes of a frame as ScanResults.
 * The camera-scan stand-in opens no camera and hands it no frame.
 */
public final class ScanAnalyzer implements Analyzer<List<ScanResult>> {
}
