/*
 * Chooses and loads typefaces on behalf of subclasses, which supply the two abstract creation
 * methods. findBestFont turns a style bitmask into a target weight and italic flag, and
 * findBestMatch scores each candidate through a FontScorer and keeps the lowest score.
 * findBestFontInfo plugs in a scorer that reads weight and italic from FontInfo. loadFontFromFile
 * copies a resource into a temporary file, builds a Typeface from it, and tries to delete the file
 * on every path once it was obtained.
 */
package unnamed;

import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.provider.FontsContractCompat;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CancellationSignal;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public abstract class FontProvider {
    public ConcurrentHashMap fontCache = new ConcurrentHashMap();

    public static Object findBestMatch(
            final Object[] fonts, final int weight, final boolean italic, final FontScorer scorer) {
        Object bestFont = null;
        int bestScore = Integer.MAX_VALUE;

        final int targetWeight = weight;
        final boolean targetItalic = italic;
        for (final Object font : fonts) {
            final int currentWeight = scorer.getWeight(font);
            final boolean currentItalic = scorer.isItalic(font);
            // Weight distance counts double and a style mismatch adds one, so weight dominates.
            // Aiming at 400 upright, a 400 italic scores 1 while a 500 upright scores 200; even a
            // weight miss of 1 scores 2 and loses to a style miss.
            final int currentScore = 2 * Math.abs(currentWeight - targetWeight)
                    + (currentItalic == targetItalic ? 0 : 1);

            // The strict comparison keeps the first font among equal scores, and an empty array
            // returns null.
            if (bestFont == null || bestScore > currentScore) {
                bestFont = font;
                bestScore = currentScore;
            }
        }
        return bestFont;
    }

    public static Object findBestFont(
            final Object[] fonts, final int style, final FontScorer scorer) {
        // Only the BOLD and ITALIC bits matter: BOLD gives weight 700, otherwise 400, so
        // BOLD_ITALIC targets 700 italic.
        final int targetWeight = (style & Typeface.BOLD) == 0 ? 400 : 700;
        final boolean targetItalic = (style & Typeface.ITALIC) != 0;
        return findBestMatch(fonts, targetWeight, targetItalic, scorer);
    }

    public abstract Typeface createFromFamily(Context context, FontResourcesParserCompat.FontFamilyFilesResourceEntry family, Resources resources, int style);
    public abstract Typeface createFromFontInfo(
            Context context, CancellationSignal cancellationSignal,
            final FontsContractCompat.FontInfo[] fonts, int style);

    public Typeface loadFontFromFile(final Context context, Resources resources, int resourceId,
                                      String tmpFileName, int style) {

        final File tmpFile = TypefaceCompatUtil.getTempFile(context);
        // If no temp file is obtained, the method returns null without trying to load.
        if (tmpFile == null) return null;

        try {
            // A failed copy returns null, and so does any RuntimeException from copying or from
            // creating the Typeface.
            if (TypefaceCompatUtil.copyToFile(tmpFile, resources, resourceId))
                return Typeface.createFromFile(tmpFile.getPath());
            return null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            // The finally block tries to delete the file on every path, including after a
            // successful createFromFile.
            tmpFile.delete();
        }
    }

    /**
     * Lets the matching code read weight and italic from any font type, since the candidate arrays
     * are typed as Object.
     */
    public interface FontScorer {
        int getWeight(Object font);
        boolean isItalic(Object font);
    }

    /**
     * Obtain best FontInfo based on style information.
     */
    public FontsContractCompat.FontInfo findBestFontInfo(final FontsContractCompat.FontInfo[] fonts, final int style) {
        // The cast back to FontInfo holds because every candidate comes from the FontInfo array
        // passed in.
        return (FontsContractCompat.FontInfo) findBestFont(fonts, style,
                new FontScorer() {
                    @Override
                    public int getWeight(Object font) {
                        return weightOf((FontsContractCompat.FontInfo) font);
                    }
                    @Override
                    public boolean isItalic(Object font) {
                        return italicOf((FontsContractCompat.FontInfo) font);
                    }
                    public int weightOf(final FontsContractCompat.FontInfo fontInfo) {
                        return fontInfo.getWeight();
                    }
                    public boolean italicOf(final FontsContractCompat.FontInfo fontInfo) {
                        return fontInfo.isItalic();
                    }
                });
    }
}
