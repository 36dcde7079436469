/*
 * Singleton that runs images through one of two OCR clients, each built once from its own default
 * options when the class loads. Callers pick the engine by calling the primary or the secondary
 * method. Each method logs a debug line and returns the client's result unchanged.
 */
package unnamed;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public  final class OcrUtils {
    public static final OcrUtils INSTANCE;
    public static final OcrClient primaryClient;
    public static final OcrClient secondaryClient;
    public static final Lock ocrLock;
    public static final Condition ocrCondition;


    public final String normalizeText(String text) {
        return "";
    }


    public final Result recognizeWithPrimary(OcrImage inputImage) {
        Logger2.logDebug("OCRUtils", "");
        Result result = primaryClient.process(inputImage);
        return result;
    }

    public final Result recognizeWithSecondary(OcrImage inputImage) {
        Logger2.logDebug("OCRUtils", "");
        Result result = secondaryClient.process(inputImage);
        return result;
    }

    static {
        // First OCR
        OcrClient client1 = OcrClients.getClient(new PrimaryOcrOptions.Builder().build());
        primaryClient = client1;
        // Second OCR
        OcrClient client2 = OcrClients.getClient(new SecondaryOcrOptions.Builder().build());
        secondaryClient = client2;
        ocrLock = new ReentrantLock();
        Condition newCondition = ocrLock.newCondition();
        ocrCondition = newCondition;
    }

    static {
        // Static blocks run in source order, so both clients and the lock already exist when
        // INSTANCE is created here.
        OcrUtils instance = new OcrUtils();
        INSTANCE = instance;
    }
}
