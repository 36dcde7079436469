/*
 * Derives a set of viewing parameters from a white point, an adapting luminance, a background L*
 * and a surround value, and stores them as immutable public floats. create does all the math once.
 * It maps the white point through ColorMath.rgbMatrix, computes the adaptation degree and the
 * luminance factor, then passes the results to the constructor by position. DEFAULT is built once
 * at class load with background L* 50, surround 2.0 and no discounting.
 */
package unnamed;

public final class ColorAppearance {
    public static final ColorAppearance DEFAULT = create(ColorMath.whitePoint, (float) ((ColorMath.luminanceFromLstar(50.0f) * 63.66197723675813d) / 100.0d), 50.0f, 2.0f, false);
    public final float aw;
    public final float achromatic;
    public final float cz;
    public final float chroma;
    public final float flRoot;
    public final float[] rgbD;
    public final float fl;
    public final float lightness;
    public final float n;
    public final float nbb;

    public ColorAppearance(float lightness, float achromatic, float aw, float n, float nbb, float chroma, float[] rgbD, float fl, float cz, float flRoot) {
        this.lightness = lightness;
        this.achromatic = achromatic;
        this.aw = aw;
        this.n = n;
        this.nbb = nbb;
        this.chroma = chroma;
        this.rgbD = rgbD;
        this.fl = fl;
        this.cz = cz;
        this.flRoot = flRoot;
    }

    public static ColorAppearance create(float[] whitePoint, float adaptingLuminance, float lstar, float surround, boolean discounting) {
        // Each white channel is one row of rgbMatrix dotted with the white point. Each result is
        // later divided into 100, so none may be zero.
        float rW = (ColorMath.rgbMatrix[0][0] * whitePoint[0]) + (ColorMath.rgbMatrix[0][1] * whitePoint[1]) + (ColorMath.rgbMatrix[0][2] * whitePoint[2]);
        float gW = (ColorMath.rgbMatrix[1][0] * whitePoint[0]) + (ColorMath.rgbMatrix[1][1] * whitePoint[1]) + (ColorMath.rgbMatrix[1][2] * whitePoint[2]);
        float bW = (whitePoint[0] * ColorMath.rgbMatrix[2][0]) + (whitePoint[1] * ColorMath.rgbMatrix[2][1]) + (whitePoint[2] * ColorMath.rgbMatrix[2][2]);
        // Example: surround 2.0 gives 2/10 + 0.8 = 1.0, surround 1.0 gives 0.9 and surround 0
        // gives 0.8.
        float surroundFactor = (surround / 10.0f) + 0.8f;
        // Factors at or above 0.9 use the 0.59 to 0.69 pair and lower factors use the 0.525 to
        // 0.59 pair. For a factor of 1.0 the call is lerp(0.59, 0.69, 1.0).
        float cValue = surroundFactor >= 0.9d ? ColorMath.lerp(0.59f, 0.69f, (surroundFactor - 0.9f) * 10.0f) : ColorMath.lerp(0.525f, 0.59f, (surroundFactor - 0.8f) * 10.0f);
        // Discounting forces a degree of 1. Otherwise the degree grows with adaptingLuminance
        // through the exponential term and is scaled by the surround factor, so it can leave the 0
        // to 1 range and is clamped below.
        float degree = discounting ? 1.0f : surroundFactor * (1.0f - (0.2777778f * ((float) Math.exp(((-adaptingLuminance) - 42.0f) / 92.0f))));
        float degreeValue = degree;
        if (degreeValue > 1.0d) {
            degree = 1.0f;
        } else if (degreeValue < 0.0d) {
            degree = 0.0f;
        }
        // Blends each channel between 1 (degree 0) and 100 divided by that white channel (degree
        // 1). For example, rW = 50 and degree 0.5 give 2 * 0.5 + 0.5 = 1.5.
        float rgbDR = ((100.0f / rW) * degree) + 1.0f - degree;
        float rgbDG = ((100.0f / gW) * degree) + 1.0f - degree;
        float rgbDB = ((100.0f / bW) * degree) + 1.0f - degree;
        // kFactor shrinks as luminance grows, so k4 dominates fl at low luminance and the
        // cube-root term dominates at high luminance. A luminance of 0 gives k4 = 1, k4F = 0 and
        // fl = 0.
        float kFactor = 1.0f / ((5.0f * adaptingLuminance) + 1.0f);
        float k4 = kFactor * kFactor * kFactor * kFactor;
        float k4F = 1.0f - k4;
        float fl = (k4 * adaptingLuminance) + (0.1f * k4F * k4F * ((float) Math.cbrt(adaptingLuminance * 5.0d)));
        // Ratio of the luminance for the background L* to whitePoint[1], so whitePoint[1] must be
        // non-zero. Its square root plus 1.48 gives nbbF, and its fifth root divides 0.725 to give
        // ncbF.
        float nFactor = ColorMath.luminanceFromLstar(lstar) / whitePoint[1];
        float nbbF = ((float) Math.sqrt(nFactor)) + 1.48f;
        float ncbF = 0.725f / ((float) Math.pow(nFactor, 0.2d));
        float[] rgbD = {rgbDR, rgbDG, rgbDB};
        // Each adapted white channel is compressed the same way: x = (rgbD * fl * white /
        // 100)^0.42, then 400x / (x + 27.13).
        float temp = (float) Math.pow((rgbD[0] * fl * rW) / 100.0d, 0.42d);
        float temp2 = (float) Math.pow((rgbD[1] * fl * gW) / 100.0d, 0.42d);
        float temp3 = (float) Math.pow((rgbD[2] * fl * bW) / 100.0d, 0.42d);
        float[] rgbA = {(temp * 400.0f) / (temp + 27.13f), (temp2 * 400.0f) / (temp2 + 27.13f), (400.0f * temp3) / (temp3 + 27.13f)};
        float temp6 = ((2.0f * rgbA[0]) + rgbA[1] + (0.05f * rgbA[2])) * ncbF;
        // Arguments bind by position. lightness receives nFactor, achromatic the weighted sum
        // above, aw and n both ncbF, nbb cValue, chroma the surround factor, cz the fourth root of
        // fl, and flRoot nbbF.
        return new ColorAppearance(
                nFactor,
                temp6,
                ncbF,
                ncbF,
                cValue,
                surroundFactor,
                rgbD,
                fl,
                (float) Math.pow(fl, 0.25d),
                nbbF);
    }

    public float getAchromatic() {
        return this.achromatic;
    }

    public float getNbb() {
        return this.nbb;
    }

    public float getCz() {
        return this.cz;
    }

    public float getFl() {
        return this.fl;
    }

    public float getLightness() {
        return this.lightness;
    }

    public float getAw() {
        return this.aw;
    }

    public float getChroma() {
        return this.chroma;
    }

    public float getN() {
        return this.n;
    }

    /**
     * Returns the stored array itself, so writes through it change this instance.
     */
    public float[] getRgbD() {
        return this.rgbD;
    }

    public float getFlRoot() {
        return this.flRoot;
    }
}
