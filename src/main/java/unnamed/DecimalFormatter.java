package unnamed;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Shows a ratio as a percentage: 0.5 is "50%", 2/3 is "66.7%" (at most one decimal, rounded half up);
 * and an amount with two decimals before its unit (sizes in megabytes).
 */
public final class DecimalFormatter {
    private static final DecimalFormatter instance = new DecimalFormatter();

    private final NumberFormat percentFormat;

    private DecimalFormatter() {
        percentFormat = NumberFormat.getPercentInstance(Locale.US);
        percentFormat.setMinimumFractionDigits(0);
        percentFormat.setMaximumFractionDigits(1);
        percentFormat.setRoundingMode(RoundingMode.HALF_UP);
        percentFormat.setGroupingUsed(false);
    }

    public static DecimalFormatter getInstance() {
        return instance;
    }

    public synchronized String format(double ratio) {
        if (Double.isNaN(ratio) || Double.isInfinite(ratio)) {
            return percentFormat.format(0);
        }
        return percentFormat.format(ratio);
    }

    public String format(double amount, String unit) {
        return String.format(Locale.US, "%.2f", amount) + unit;
    }
}
