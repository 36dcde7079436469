/*
 * TableModel that supplies two fixed word tables, a separator and a round count, while isEnabled
 * always reports false. The constructor writes static fields, so all instances share one copy and
 * each construction reassigns it. The getters return those arrays themselves, so writing into one
 * changes what every instance returns.
 */
package unnamed;

public class KeyParams extends TableModel {
    public static int[] words;
    public static int[] suffixWords;
    public static int rounds;
    public static String separator;

    /**
     * Builds a 32-entry main table and a 6-entry suffix table and sets rounds to 7. Until the
     * first instance is constructed, the getters return null arrays and zero rounds.
     */
    public KeyParams() {
        int[] table = new int[32];
        words = table;
        table[0] = 286331153;
        table[1] = 1118481;
        table[2] = 286331153;
        table[3] = 286327057;
        table[4] = 286331153;
        table[5] = 286331153;
        table[6] = 858993459;
        table[7] = 286331187;
        table[8] = 572662306;
        table[9] = 572662306;
        table[10] = 572662306;
        table[11] = 572662306;
        table[12] = 572662306;
        table[13] = 572662306;
        table[14] = 572662306;
        table[15] = 1109533218;
        table[16] = 1717986917;
        table[17] = 1717986918;
        table[18] = 1717986918;
        table[19] = 1717986918;
        table[20] = 1717986918;
        table[21] = 1717986918;
        table[22] = 1717986918;
        table[23] = 1717986918;
        table[24] = 1717986918;
        table[25] = 1717986918;
        table[26] = 1717986918;
        table[27] = 1717986918;
        table[28] = 1717986918;
        table[29] = 1717986918;
        table[30] = 1717986918;
        table[31] = 107374182;
        int[] suffixTable = new int[6];
        suffixWords = suffixTable;
        suffixTable[0] = 318767105;
        suffixTable[1] = 571543825;
        suffixTable[2] = 17965602;
        suffixTable[3] = 286326804;
        suffixTable[4] = 303109393;
        suffixTable[5] = 17;
        separator = "";
        rounds = 7;
    }

    @Override
    public int[] getWords() {
        return words;
    }

    @Override
    public int[] getSuffixWords() {
        return suffixWords;
    }

    @Override
    public String getSeparator() {
        return separator;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public int getRounds() {
        return rounds;
    }
}
