package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.modules.pdf.PdfSettingActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.itextpdf.io.font.PdfEncodings;
import com.itextpdf.io.image.ImageDataFactory;
import com.itextpdf.kernel.font.PdfFontFactory;
import com.itextpdf.kernel.geom.PageSize;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfWriter;
import com.itextpdf.layout.Document;
import com.itextpdf.layout.element.Image;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's PDF exports (QuestionPdfBuilder, WordExplainRenderer): a builder lays its content out on
 * A4 pages with iText, in the PDF font the user chose, into a file of the output folder; the preview
 * then keeps it in the user's folder or in the app's PDF folder, whose files the PDF list shows.
 * Pictures come from files or from the app's image assets; QR codes are drawn with ZXing.
 * Exporting is for VIP users, or after a rewarded ad.
 */
public abstract class BasePdfBuilder {
    public static final String KEY_SAVE_DIR = BasePdfBuilder.class.getName() + ".saveDir";
    public static final String KEY_SAVED_NAMES = BasePdfBuilder.class.getName() + ".savedNames";
    public static final String ASSET_PREFIX = "file:///android_asset/";
    public static String[] fontFileNames = listFontFiles();

    public static String[] listFontFiles() {
        String[] names = new File(AppFileUtils.getFontDir()).list((dir, name) -> {
            String lower = name.toLowerCase();
            return lower.endsWith(".ttf") || lower.endsWith(".otf");
        });
        if (names == null) {
            return new String[0];
        }
        Arrays.sort(names);
        return names;
    }

    /** Whether a font for the PDFs' Japanese text is on the device. */
    public static boolean isReady() {
        return fontFileNames.length > 0;
    }

    /** Looks for the fonts again (FontActivity downloads them): runs onReady if there is one now, else onFail. */
    public static void prepare(Runnable onReady, Runnable onFail) {
        fontFileNames = listFontFiles();
        if (isReady()) {
            onReady.run();
        } else {
            onFail.run();
        }
    }

    public static boolean isUnlocked() {
        return App.isVipUser();
    }

    /** Shows a rewarded ad on the current screen; onRewarded runs once it is watched, onFail when there is no screen for it. */
    public static void showRewardedAd(Runnable onRewarded, Runnable onFail) {
        Activity activity = App.getInstance2().getCurrentActivity();
        if (activity == null) {
            onFail.run();
            return;
        }
        AdHelper.loadRewardVideo(activity, onRewarded);
    }

    /** The name printed on the exports: the nickname of the signed-in user. */
    public static String getUserName() {
        if (!PreferenceStore.getInstance().isLoggedIn()) {
            return null;
        }
        return App.getInstance2().getUserInfo().getNickName();
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static String ensureDir(String dir) {
        if (FileUtils.notExists(dir)) {
            FileUtils.createDirs(dir);
        }
        return dir;
    }

    /** Where a builder writes a new export before the preview keeps it. */
    public static String getOutputDir() {
        return ensureDir(AppFileUtils.getCacheDir() + "pdf/");
    }

    /** The app's PDF folder. */
    public static String getPdfDir() {
        return ensureDir(AppFileUtils.getExportDir() + "pdf/");
    }

    /** The folder the user chose for the exports, ending in a separator; empty where none was chosen. */
    public static String getSaveDir() {
        String dir = PreferenceStore.getInstance().getString(KEY_SAVE_DIR, "");
        if (TextUtils.isEmpty(dir)) {
            return "";
        }
        return dir.endsWith(File.separator) ? dir : dir + File.separator;
    }

    public static String getPdfPath() {
        return getSaveDir();
    }

    /** The names of the exports kept in the app's PDF folder. */
    public static Set<String> getAllowedNames() {
        return new HashSet<>(PreferenceStore.getInstance().getStringSet(KEY_SAVED_NAMES, new HashSet<String>()));
    }

    /** Moves the export of this name from the output folder into the app's PDF folder. */
    public static void saveToDefaultDir(String name) {
        File source = new File(getOutputDir(), name);
        File target = new File(getPdfDir(), name);
        if (source.renameTo(target) || FileUtils.copyFile(source.getPath(), target.getPath())) {
            source.delete();
            Set<String> names = getAllowedNames();
            names.add(name);
            PreferenceStore.getInstance().putStringSet(KEY_SAVED_NAMES, names);
        }
    }

    /**
     * A picture for a PDF: from a file, from a web address, or from the app's image assets (an
     * address as AppFileUtils.resolveImagePath gives it, or the bare name of an asset image).
     */
    public static Image createImage(String source) throws IOException {
        File file = new File(source);
        if (source.startsWith("http")) {
            return new Image(ImageDataFactory.create(new URL(source)));
        }
        String asset = source.startsWith(ASSET_PREFIX) ? source.substring(ASSET_PREFIX.length()) : "images/" + source;
        byte[] bytes;
        if (file.isFile()) {
            bytes = Files.readAllBytes(file.toPath());
        } else {
            try (InputStream in = App.getInstance2().getAssets().open(asset)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                bytes = out.toByteArray();
            }
        }
        return new Image(ImageDataFactory.create(bytes));
    }

    /** A picture that fits a square of size points. */
    public static Image createScaledImage(String source, int size) throws IOException {
        return createImage(source).scaleToFit(size, size);
    }

    /** Draws a QR code of content, size pixels wide, into a PNG file of the output folder; returns its path. */
    public static String generateImageFile(String content, int size) throws IOException, WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        File file = new File(getOutputDir(), "qr_" + Integer.toHexString(content.hashCode()) + "_" + size + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    public static String buildImageFile(String content, int size) throws IOException, WriterException {
        return generateImageFile(content, size);
    }

    public static String createCodeBitmap(String content, int size) throws IOException, WriterException {
        return generateImageFile(content, size);
    }

    /** Lays this builder's content out into a PDF file at path. */
    public void writeDocument(String path) throws IOException, WriterException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            ensureDir(file.getParent());
        }
        Document document = new Document(new PdfDocument(new PdfWriter(path)), PageSize.A4);
        try {
            if (isReady()) {
                int index = PreferenceStore.getInstance().getInt(PdfSettingActivity.KEY_FONT_INDEX, 0);
                String fontFile = fontFileNames[index >= 0 && index < fontFileNames.length ? index : 0];
                document.setFont(PdfFontFactory.createFont(AppFileUtils.getFontDir() + fontFile, PdfEncodings.IDENTITY_H, true));
            }
            fillDocument(document);
        } finally {
            document.close();
        }
    }

    public void generate(String path) throws IOException, WriterException {
        writeDocument(path);
    }

    /** The content of the export; a builder overrides this or writeContent. */
    public void fillDocument(Document document) throws IOException, WriterException {
        writeContent(document);
    }

    public void writeContent(Document document) throws IOException, WriterException {
    }
}
