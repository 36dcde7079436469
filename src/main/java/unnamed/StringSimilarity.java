/*
 * Scores how alike two texts are from an edit distance computed with two rolling rows.
 */
package unnamed;

/**
 * How alike two texts are: 1 minus their edit distance over the length of the longer one, from 0
 * (nothing alike) to 1 (equal).
 */
public final class StringSimilarity {

    public double similarity(String first, String second) {
        int longer = Math.max(first.length(), second.length());
        // Two empty strings count as equal, which also avoids dividing by zero.
        if (longer == 0) {
            return 1.0;
        }
        // Example: kitten and sitting have distance 3, and the longer one has length 7, giving 1 -
        // 3/7, about 0.571.
        return 1.0 - (double) distance(first, second) / longer;
    }

    public int distance(String first, String second) {
        int[] previous = new int[second.length() + 1];
        int[] current = new int[second.length() + 1];
        for (int j = 0; j <= second.length(); j++) {
            previous[j] = j;
        }
        // previous holds the row for the prefix just finished; swapping reuses both arrays, and
        // the last cell of the final previous row is the distance.
        for (int i = 1; i <= first.length(); i++) {
            current[0] = i;
            for (int j = 1; j <= second.length(); j++) {
                int cost = first.charAt(i - 1) == second.charAt(j - 1) ? 0 : 1;
                current[j] = Math.min(Math.min(current[j - 1] + 1, previous[j] + 1), previous[j - 1] + cost);
            }
            int[] swap = previous;
            previous = current;
            current = swap;
        }
        return previous[second.length()];
    }
}
