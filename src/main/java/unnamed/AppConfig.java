/*
 * Builds the grammar PDF from one shared instance. Callers first fill items with
 * setExportGrammars, then call loadSentences, which stores the QR text and returns a Flowable. On
 * subscription, that Flowable has BasePdfBuilder's writeDocument write the file, reaching
 * fillDocument. fillDocument puts the QR code of sourceText alone on page one, then writes each
 * grammar through addGrammar as rows from WordExplainRenderer.buildRow. joinSentenceIds and
 * parseCode turn a grammar list into a "grammar:"-prefixed, comma-joined id string and back.
 */
package unnamed;

import android.text.TextUtils;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.model.biz.grammar.GrammarExampleBean;
import com.elsatro.jlpt.model.biz.grammar.UIGrammarBean;
import com.elsatro.jlpt.model.biz.grammar.UIGrammarExplainBean;
import com.google.zxing.WriterException;
import com.itextpdf.kernel.geom.PageSize;
import com.itextpdf.layout.Document;
import com.itextpdf.layout.element.AreaBreak;
import com.itextpdf.layout.element.Image;
import com.itextpdf.layout.element.Paragraph;
import com.itextpdf.layout.element.Text;
import com.itextpdf.layout.property.AreaBreakType;
import com.itextpdf.layout.property.HorizontalAlignment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

/**
 * The grammar PDF: the grammars chosen on the grammar list (setExportGrammars), each with its
 * meaning, explanations, translations and examples, after a page with the QR code of the list.
 * A list travels as a code (serialize, joinSentenceIds) that parseCode reads back into grammar ids.
 */
public class AppConfig extends BasePdfBuilder {
    /**
     * Marks a string as a grammar code; parseCode returns no ids for any string without this
     * prefix.
     */
    public static final String CODE_PREFIX = "grammar:";
    private static final String ID_SEPARATOR = ",";

    // the PDF kind the settings screen is opened for
    public static final String TYPE_SENTENCE = App.getInstance2().getString(R.string.grammar_tab_title);
    public static final String grammarExportType = TYPE_SENTENCE;
    public static final String[] styleOptions = WordExplainRenderer.options;
    public static final String[] otherOptions = new String[]{WordExplainRenderer.fieldMeaning,
            WordExplainRenderer.fieldExplain, WordExplainRenderer.fieldTranslation, WordExplainRenderer.fieldSample};

    private static AppConfig instance;

    /**
     * The one list that setExportGrammars replaces and getItems returns as is. Changes made
     * through getItems therefore show up in the next PDF.
     */
    private final ArrayList<UIGrammarBean> items = new ArrayList<>();
    private String sourceText;

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /**
     * Example: grammars with ids 3 and 7 give "grammar:3,7". An empty list gives just "grammar:",
     * which parseCode reads back as no ids.
     */
    public static String joinSentenceIds(List<UIGrammarBean> grammars) {
        StringBuilder builder = new StringBuilder(CODE_PREFIX);
        for (int i = 0; i < grammars.size(); i++) {
            if (i > 0) {
                builder.append(ID_SEPARATOR);
            }
            builder.append(grammars.get(i).getId());
        }
        return builder.toString();
    }

    public static String serialize(List<UIGrammarBean> grammars) {
        return joinSentenceIds(grammars);
    }

    // the grammar ids of a code; none when it is no grammar code
    public static ArrayList<String> parseCode(String code) {
        ArrayList<String> ids = new ArrayList<>();
        if (code == null || !code.startsWith(CODE_PREFIX)) {
            return ids;
        }
        // Example: "grammar: 3,,7 " splits into " 3", "" and "7 ". Trimming and dropping blanks
        // yields ["3", "7"].
        for (String id : code.substring(CODE_PREFIX.length()).split(ID_SEPARATOR)) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    public void setExportGrammars(List<UIGrammarBean> grammars) {
        items.clear();
        items.addAll(grammars);
    }

    public ArrayList<UIGrammarBean> getItems() {
        return items;
    }

    // writes the PDF under the output folder; emits its path
    public Flowable<String> loadSentences(String name, String sourceText) {
        // The name is joined directly onto the output folder's string; no separator is added here.
        String destinationPath = getOutputDir() + name;
        // Kept in a field for fillDocument to read when the Flowable is subscribed. A later call
        // made before that subscription replaces the text the earlier PDF will use.
        this.sourceText = sourceText;
        return Flowable.just(destinationPath).map(new Function<String, String>() {
            @Override
            public String apply(String path) throws IOException, WriterException {
                // The write happens only on subscription, on the subscribing thread. An
                // IOException or WriterException thrown here reaches the subscriber's onError.
                AppConfig.this.writeDocument(path);
                return path;
            }
        });
    }

    @Override
    public void fillDocument(Document document) throws IOException, WriterException {
        // The QR bitmap is drawn at the A4 width in points, cut to an int, then scaled down to a
        // 50 by 50 point image.
        Image code = createImage(createCodeBitmap(sourceText, (int) PageSize.A4.getWidth())).setWidth(50f).setHeight(50f);
        document.add(code.setHorizontalAlignment(HorizontalAlignment.CENTER));
        // The break keeps the QR code alone on the first page; the grammars start on the second.
        document.add(new AreaBreak(AreaBreakType.NEXT_PAGE));
        for (UIGrammarBean grammar : items) {
            addGrammar(document, grammar);
            // An empty paragraph spaces one grammar from the next.
            document.add(new Paragraph());
        }
    }

    private static void addGrammar(Document document, UIGrammarBean grammar) {
        document.add(new Paragraph(new Text(nonNull(grammar.getGrammar())).setBold().setFontSize(12f)));
        if (!TextUtils.isEmpty(grammar.getStandard())) {
            document.add(WordExplainRenderer.buildRow(WordExplainRenderer.fieldMeaning, new Paragraph(grammar.getStandard()), false));
        }
        // A grammar without explanations shows only its title and, if present, its meaning.
        if (grammar.getExplainBeans() == null) {
            return;
        }
        for (UIGrammarExplainBean explain : grammar.getExplainBeans()) {
            if (!TextUtils.isEmpty(explain.getJpExplain())) {
                document.add(WordExplainRenderer.buildRow(WordExplainRenderer.fieldExplain, new Paragraph(explain.getJpExplain()), false));
            }
            if (!TextUtils.isEmpty(explain.getCnExplain())) {
                document.add(WordExplainRenderer.buildRow(WordExplainRenderer.fieldTranslation, new Paragraph(explain.getCnExplain()), false));
            }
            if (explain.getExampleBeanList() == null) {
                continue;
            }
            // Within each explanation, the first example row gets false as buildRow's last
            // argument and every later row gets true; the flag resets for the next explanation.
            boolean first = true;
            for (GrammarExampleBean example : explain.getExampleBeanList()) {
                Paragraph sample = new Paragraph(nonNull(example.getJp()));
                if (!TextUtils.isEmpty(example.getCn())) {
                    // The Chinese line goes after a line break in the same paragraph; without one,
                    // the row holds only the Japanese text.
                    sample.add("\n").add(example.getCn());
                }
                document.add(WordExplainRenderer.buildRow(WordExplainRenderer.fieldSample, sample, !first));
                first = false;
            }
        }
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }
}
