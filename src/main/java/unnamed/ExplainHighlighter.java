package unnamed;

import com.elsatro.jlpt.dict.model.biz.WordBean;
import com.elsatro.jlpt.dict.model.biz.WordProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Conjugation of Japanese verbs: the class of a verb (godan, ichidan, suru, kuru), its conjugated
 * forms (the word transform list and the forms shown under a word's explanation), and the reverse:
 * the dictionary forms that an inflected input may come from, for the search.
 */
public final class ExplainHighlighter {

    /** The conjugation class of a verb; the key of its group in a match map. */
    public enum HighlightInfo {
        GODAN("る", "五段", "动1"),
        ICHIDAN("る", "一段", "动2"),
        SURU("する", "サ変", "动3"),
        KURU("来る", "カ変", "カ行");

        public final String ending;
        public final String[] markers;

        HighlightInfo(String ending, String... markers) {
            this.ending = ending;
            this.markers = markers;
        }
    }

    /** The forms of the transform list, in order. */
    public static final String[] keys = {"辞書形", "ます形", "ない形", "た形", "て形", "可能形", "受身形",
            "使役形", "意志形", "命令形", "仮定形", "禁止形"};

    /** The forms shown under a word's explanation; the first is the word itself. */
    public static final String[] HIGHLIGHT_FIELDS = {"辞書形", "ます形", "ない形", "た形", "て形"};

    /** Kana that fill up a choice of characters. */
    public static final String[] candidateChars = {"あ", "い", "う", "え", "お", "か", "き", "く", "け", "こ",
            "さ", "し", "す", "せ", "そ", "た", "ち", "つ", "て", "と", "な", "に", "ぬ", "ね", "の"};

    public static final String U_ROW = "うくぐすつぬぶむる";
    public static final String A_ROW = "わかがさたなばまら";
    public static final String I_ROW = "いきぎしちにびみり";
    public static final String E_ROW = "えけげせてねべめれ";
    public static final String O_ROW = "おこごそとのぼもろ";

    public static final String[] ICHIDAN_SUFFIXES = {"る", "ます", "ない", "た", "て", "られる", "られる", "させる",
            "よう", "ろ", "れば", "るな"};
    public static final String[] SURU_SUFFIXES = {"する", "します", "しない", "した", "して", "できる", "される",
            "させる", "しよう", "しろ", "すれば", "するな"};
    public static final String[] KURU_SUFFIXES = {"る", "ます", "ない", "た", "て", "られる", "られる", "させる",
            "よう", "い", "れば", "るな"};
    public static final String KURU_KANA_STEMS = "くきこききこここここくく";

    private static boolean inRow(char ch, String row) {
        char hiragana = ch >= 'ァ' && ch <= 'ヶ' ? (char) (ch - 0x60) : ch;
        return "あかさたなはまやらわがざだばぱぁゃ".indexOf(hiragana) >= 0 && row == A_ROW
                || "いきしちにひみりぎじぢびぴぃ".indexOf(hiragana) >= 0 && row == I_ROW
                || "うくすつぬふむゆるぐずづぶぷぅゅっ".indexOf(hiragana) >= 0 && row == U_ROW
                || "えけせてねへめれげぜでべぺぇ".indexOf(hiragana) >= 0 && row == E_ROW
                || "おこそとのほもよろをごぞどぼぽぉょ".indexOf(hiragana) >= 0 && row == O_ROW;
    }

    public static boolean isARow(char ch) {
        return inRow(ch, A_ROW);
    }

    public static boolean isIRow(char ch) {
        return inRow(ch, I_ROW);
    }

    public static boolean isURow(char ch) {
        return inRow(ch, U_ROW);
    }

    public static boolean isERow(char ch) {
        return inRow(ch, E_ROW);
    }

    public static boolean isORow(char ch) {
        return inRow(ch, O_ROW);
    }

    /** The conjugation class of a word, from its parts of speech; null for a word that isn't a verb. */
    public static HighlightInfo findHighlight(WordBean word) {
        if (word == null) {
            return null;
        }
        StringBuilder properties = new StringBuilder(word.getP() != null ? word.getP() : "");
        if (word.getPs() != null) {
            for (WordProperty property : word.getPs()) {
                properties.append(' ').append(property.getP());
            }
        }
        for (HighlightInfo info : HighlightInfo.values()) {
            for (String marker : info.markers) {
                if (properties.indexOf(marker) >= 0) {
                    return info;
                }
            }
        }
        return null;
    }

    public static HighlightInfo getCategory(WordBean word) {
        return findHighlight(word);
    }

    /** The suffix that replaces the ending of a verb of the class in the form; null where none fits. */
    private static String suffix(HighlightInfo info, String word, int form) {
        switch (info) {
            case ICHIDAN:
                return word.endsWith("る") ? ICHIDAN_SUFFIXES[form] : null;
            case SURU:
                return word.endsWith("する") ? SURU_SUFFIXES[form] : null;
            case KURU:
                if (word.endsWith("来る")) {
                    return "来" + KURU_SUFFIXES[form];
                }
                return word.endsWith("くる") ? KURU_KANA_STEMS.charAt(form) + KURU_SUFFIXES[form] : null;
            default:
                int row = word.isEmpty() ? -1 : U_ROW.indexOf(word.charAt(word.length() - 1));
                return row < 0 ? null : godanSuffix(word, row, form);
        }
    }

    private static String godanSuffix(String word, int row, int form) {
        char u = U_ROW.charAt(row);
        switch (form) {
            case 0:
                return String.valueOf(u);
            case 1:
                return I_ROW.charAt(row) + "ます";
            case 2:
                return A_ROW.charAt(row) + "ない";
            case 3:
                return teForm(word, u).replace('て', 'た').replace('で', 'だ');
            case 4:
                return teForm(word, u);
            case 5:
                return E_ROW.charAt(row) + "る";
            case 6:
                return A_ROW.charAt(row) + "れる";
            case 7:
                return A_ROW.charAt(row) + "せる";
            case 8:
                return O_ROW.charAt(row) + "う";
            case 9:
                return String.valueOf(E_ROW.charAt(row));
            case 10:
                return E_ROW.charAt(row) + "ば";
            default:
                return u + "な";
        }
    }

    private static String teForm(String word, char u) {
        if (word.endsWith("行く") || word.equals("いく")) {
            return "って";
        }
        switch (u) {
            case 'う':
            case 'つ':
            case 'る':
                return "って";
            case 'む':
            case 'ぶ':
            case 'ぬ':
                return "んで";
            case 'く':
                return "いて";
            case 'ぐ':
                return "いで";
            default:
                return "して";
        }
    }

    private static int endingLength(HighlightInfo info) {
        return info == HighlightInfo.SURU || info == HighlightInfo.KURU ? 2 : 1;
    }

    /** Each form of keys with the word conjugated in it; null where the word can't be conjugated so. */
    public static HashMap highlight(String word, HighlightInfo info) {
        if (word == null || info == null || suffix(info, word, 0) == null) {
            return null;
        }
        HashMap<String, String> forms = new LinkedHashMap<>();
        String stem = word.substring(0, word.length() - endingLength(info));
        for (int i = 0; i < keys.length; i++) {
            forms.put(keys[i], stem + suffix(info, word, i));
        }
        return forms;
    }

    /** The forms of HIGHLIGHT_FIELDS with the word conjugated in them. */
    public static HashMap<String, Object> buildHighlights(String word, HighlightInfo info) {
        HashMap forms = highlight(word, info);
        if (forms == null) {
            return null;
        }
        HashMap<String, Object> highlights = new LinkedHashMap<>();
        for (String field : HIGHLIGHT_FIELDS) {
            highlights.put(field, forms.get(field));
        }
        return highlights;
    }

    /**
     * The dictionary forms that an inflected input may come from: for each class, for each form
     * whose ending the input has, the candidates. The input itself stands under the first form.
     */
    public static HashMap buildMatchMap(String input) {
        HashMap<HighlightInfo, HashMap<String, ArrayList<String>>> matches = new HashMap<>();
        if (input == null || input.isEmpty()) {
            return matches;
        }
        for (HighlightInfo info : HighlightInfo.values()) {
            HashMap<String, ArrayList<String>> byForm = new HashMap<>();
            for (String ending : endings(info)) {
                for (int form = 0; form < keys.length; form++) {
                    String inflected = suffix(info, ending, form);
                    if (inflected == null || !input.endsWith(inflected) || input.length() == inflected.length()) {
                        continue;
                    }
                    String base = input.substring(0, input.length() - inflected.length()) + ending;
                    ArrayList<String> candidates = byForm.get(keys[form]);
                    if (candidates == null) {
                        byForm.put(keys[form], candidates = new ArrayList<>());
                    }
                    if (!candidates.contains(base)) {
                        candidates.add(base);
                    }
                }
            }
            if (!byForm.isEmpty()) {
                matches.put(info, byForm);
            }
        }
        return matches;
    }

    private static String[] endings(HighlightInfo info) {
        switch (info) {
            case GODAN:
                String[] endings = new String[U_ROW.length()];
                for (int i = 0; i < endings.length; i++) {
                    endings[i] = String.valueOf(U_ROW.charAt(i));
                }
                return endings;
            case KURU:
                return new String[]{"来る", "くる"};
            default:
                return new String[]{info.ending};
        }
    }
}
