/*
 * Lays out exam questions as a PDF with iText, through one shared builder reached by getInstance.
 * Callers fill questionList with setQuestions, addQuestions, removeQuestions or clear.
 * generateAsync then turns a file name into an output path and calls configure, which stores the
 * list and flags in fields and calls the inherited generate. The writeContent override reads those
 * fields: it writes a cover block and a page break, then walks the questions. It adds a section
 * title, heading or passage only when that value changes from the previous question, and hands
 * each question to addQuestion. The static helpers turn strings into paragraphs, tables and
 * images, and send text carrying the decoded markers through buildMarkedParagraph for underlining.
 */
package unnamed;

import android.text.TextUtils;
import android.util.SparseIntArray;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.utils.ExampleViewBuilder;
import com.google.zxing.WriterException;
import com.itextpdf.io.image.ImageDataFactory;
import com.itextpdf.kernel.colors.ColorConstants;
import com.itextpdf.kernel.geom.PageSize;
import com.itextpdf.layout.Document;
import com.itextpdf.layout.borders.Border;
import com.itextpdf.layout.element.AreaBreak;
import com.itextpdf.layout.element.Cell;
import com.itextpdf.layout.element.IBlockElement;
import com.itextpdf.layout.element.ILeafElement;
import com.itextpdf.layout.element.Image;
import com.itextpdf.layout.element.Paragraph;
import com.itextpdf.layout.element.Table;
import com.itextpdf.layout.element.Text;
import com.itextpdf.layout.property.AreaBreakType;
import com.itextpdf.layout.property.HorizontalAlignment;
import com.itextpdf.layout.property.TextAlignment;
import com.itextpdf.layout.property.UnitValue;
import com.itextpdf.layout.property.VerticalAlignment;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QuestionPdfBuilder extends BasePdfBuilder {

    /**
     * Tag passed to Logger2.log each time writeContent starts a new section type.
     */
    public static final String PREF_KEY = StringDecoder.decode("", "");
    /**
     * Prefix that joinQuestionIds writes first and splitQuestionIds strips by length;
     * readImageFile also prepends it to the id it passes on.
     */
    public static final String ID_PREFIX = StringDecoder.decode("", "");
    public static final String SEPARATOR = StringDecoder.decode("", "");
    /**
     * Read from the app's string resources once, when the class is initialised, through
     * App.getInstance2().
     */
    public static final String TITLE = App.getInstance2().getString(R.string.appear_before);
    /**
     * Written by configure from its withAnswers argument.
     */
    public boolean showAnswers;
    /**
     * Passed by writeContent to addQuestion as its showAnswers argument, which picks the
     * two-column layout with a per-question image.
     */
    public boolean showDetails;
    /**
     * The list writeContent iterates; configure assigns it by reference, and generateAsync passes
     * questionList itself, so after an export both fields point to one list object.
     */
    public ArrayList questions;
    /**
     * Source string for the cover image that writeContent builds; configure fills it from its
     * removedPrintIds argument.
     */
    public String imagePath;

    public int selectedIndex;
    /**
     * Working list that callers edit between exports; it is created once in the constructor, and
     * the mutators below change its contents rather than replacing it.
     */
    public ArrayList questionList;

    public QuestionPdfBuilder() {
        questionList = new ArrayList();
        selectedIndex = -1;
    }

    /**
     * Builds ID_PREFIX followed by the ids of the non-null entries, with the decoded separator
     * after every index but the last. For [A, null, C] the result is prefix+A+sep+C, since the
     * null index adds nothing. For [A, B, null] it is prefix+A+sep+B+sep, and String.split in
     * splitQuestionIds discards that trailing piece again.
     */
    public static String joinQuestionIds(ArrayList qList) {
        StringBuilder stringBuilder = new StringBuilder(ID_PREFIX);
        for (int i = 0; i < qList.size(); i++) {
            if (qList.get(i) == null) continue;
            stringBuilder.append(((QuestionBean)qList.get(i)).getId());
            if (i < qList.size() - 1) {
                stringBuilder.append(StringDecoder.decode("", ""));
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Reverses joinQuestionIds by dropping as many leading characters as ID_PREFIX has, without
     * checking that they match, then splitting the rest with the decoded separator used as a
     * regular expression. The ids stay strings. Input shorter than the prefix throws
     * StringIndexOutOfBoundsException.
     */
    public static ArrayList splitQuestionIds(String str) {
        String[] split = str.substring(ID_PREFIX.length()).split(StringDecoder.decode("", ""));
        ArrayList arrayList = new ArrayList(split.length);
        for (int i = 0; i < split.length; i++) {
            arrayList.add(split[i]);
        }
        return arrayList;
    }

    /**
     * Headings containing the decoded marker get underlined ranges from buildMarkedParagraph. The
     * alignment, padding, size and colour set below apply to both branches, so marked and plain
     * headings look alike apart from the underlines.
     */
    public static Paragraph buildHeading(String heading) {
        Paragraph headingParagraph;
        if (heading.contains(StringDecoder.decode("", ""))) {
            headingParagraph = buildMarkedParagraph(heading, new String[] {StringDecoder.decode("", ""), StringDecoder.decode("", "")}, 12, false);
        } else {
            headingParagraph = new Paragraph(heading);
        }
        headingParagraph.setTextAlignment(TextAlignment.LEFT);
        headingParagraph.setPaddingTop(10f).setMultipliedLeading(1.1f);
        headingParagraph.setFontSize(12f).setFontColor(ColorConstants.BLACK);
        return headingParagraph;
    }

    /**
     * Used by writeContent for each new section type: 16pt, centred, with 20pt top padding, so it
     * is larger than the 12pt headings.
     */
    public static Paragraph buildCenteredTitle(String title) {
        Paragraph titleParagraph = new Paragraph(title);
        titleParagraph.setTextAlignment(TextAlignment.CENTER);
        titleParagraph.setPaddingTop(20f).setMultipliedLeading(1.1f);
        titleParagraph.setFontSize(16f).setFontColor(ColorConstants.BLACK);
        return titleParagraph;
    }

    /**
     * The 10pt side margins match those buildTextParagraph gives text, so figures line up with
     * passage text.
     */
    public static Paragraph buildImageParagraph(Image image) {
        Paragraph mz2 = new Paragraph();
        mz2.setMarginLeft(10f);
        mz2.setMarginRight(10f);
        mz2.add(image);
        return mz2;
    }

    /**
     * Builds one option when options are stacked one per line. An option starting with the decoded
     * prefix is treated as an image resource and drawn after the label by createScaledImage with
     * 25; buildLine uses 80 for table cells. One containing the decoded marker is underlined
     * through buildMarkedParagraph, and any other becomes plain label plus text at 10pt. The 20pt
     * left padding indents it under the question.
     */
    public static IBlockElement buildLeftLine(String leftLabel, String rightTextOrResourceId) throws IOException {
        Paragraph value = null;
        if (rightTextOrResourceId.startsWith(StringDecoder.decode("", ""))) {
            value = new Paragraph(leftLabel).setFontSize(10f).setFontColor(ColorConstants.BLACK);
            value.add(BasePdfBuilder.createScaledImage(rightTextOrResourceId, 25));
        } else if (rightTextOrResourceId.contains(StringDecoder.decode("", ""))) {
            value = buildMarkedParagraph(leftLabel + rightTextOrResourceId, new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", "")}, 10, false);
        } else {
            value = (Paragraph)new Paragraph(leftLabel + rightTextOrResourceId).setFontSize(10f).setFontColor(ColorConstants.BLACK);
        }
        value.setTextAlignment(TextAlignment.LEFT);
        value.setPaddingLeft(20f).setMargin(-2f).setMultipliedLeading(1.1f);
        return value;
    }

    /**
     * Table-cell variant of buildLeftLine with the same three cases, but images use 80 and no
     * padding or margin is added, because the enclosing table carries the 20pt indent.
     */
    public static IBlockElement buildLine(String leftLabel, String rightTextOrResourceId) throws IOException {
        Paragraph label = null;
        if (rightTextOrResourceId.startsWith(StringDecoder.decode("", ""))) {
            label = new Paragraph(leftLabel).setFontSize(10f).setFontColor(ColorConstants.BLACK);
            label.add(BasePdfBuilder.createScaledImage(rightTextOrResourceId, 80));
        } else if (rightTextOrResourceId.contains(StringDecoder.decode("", ""))) {
            label = buildMarkedParagraph(leftLabel + rightTextOrResourceId, new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", "")}, 10, false);
        } else {
            label = (Paragraph)new Paragraph(leftLabel + rightTextOrResourceId).setFontSize(10f).setFontColor(ColorConstants.BLACK);
        }
        label.setTextAlignment(TextAlignment.LEFT);
        return label;
    }

    /**
     * Chooses among three layouts by estimating text width as 10 points per character plus 20,
     * compared with the A4 width (595 points) minus 30 points per column and 60 more. All options
     * go in one row if the joined labels fit or the first option is an image. Otherwise they go in
     * two rows of half the options each if both halves fit, and failing that one option per line.
     * Callers in this class only pass non-empty lists.
     */
    public static Paragraph buildOptionList(List options) throws IOException {
        Paragraph optionList;
        int i;
        optionList = new Paragraph();

        optionList.setMultipliedLeading(1.0f);
        StringBuilder optionText = new StringBuilder();
        for (i = 0; i < options.size(); ++ i) {
            // This joined text only feeds the width estimate; the labels actually drawn come from
            // buildLine or buildLeftLine.
            optionText.append(i + 1).append(StringDecoder.decode("", "")).append((String)options.get(i));
        }
        // For 4 options the limit is 595 - 6*30 = 415, so the joined text may have at most 39
        // characters (39*10+20 = 410). The image test reads only the first option, so when it is
        // an image the one-row branch is taken whatever the rest hold.
        if (optionText.toString().length() * 10 + 20 < PageSize.A4.getWidth() - (options.size() + 2) * 30 || ((String)options.get(0)).startsWith(StringDecoder.decode("", ""))) {
            Table tbOptionList;
            UnitValue[] columnWidths = new UnitValue[options.size()];
            for (int k = 0; k < columnWidths.length; ++ k) {
                // Integer division: 3 options give 33% each, 99% in total.
                columnWidths[k] = UnitValue.createPercentValue(100 / options.size());
            }
            tbOptionList = (Table) ((Table) new Table(columnWidths, false).setWidth(UnitValue.createPercentValue(100f))).setBorder(Border.NO_BORDER);
            tbOptionList.setPaddingLeft(20f);
            for (i = 0; i < options.size(); ++ i) {
                tbOptionList.addCell((Cell) ((Cell)new Cell().setMargin(-1f)).setBorder(Border.NO_BORDER).add(buildLine(String.format(StringDecoder.decode("", ""), i + 1), (String)options.get(i))));
            }
            optionList.add(tbOptionList);
        } else {
            optionText.setLength(0);
            // options.size() / 2 rounds down, so with 5 options the first half has 2 entries and
            // the second 3.
            for (i = 0; i < options.size() / 2; ++ i) {
                optionText.append(i + 1).append(StringDecoder.decode("", "")).append((String)options.get(i));
            }
            int leftColumnWidth = optionText.toString().length() * 10 + 20;

            optionText.setLength(0);
            for (int j = options.size() / 2; j < options.size(); ++ j) {
                optionText.append(j + 1).append(StringDecoder.decode("", "")).append((String)options.get(j));
            }
            int rightColumnWidth = optionText.toString().length() * 10 + 20;
            // For 4 options each half is checked against 595 - 4*30 = 475, so each may have at
            // most 45 characters.
            if (Math.max(leftColumnWidth, rightColumnWidth) < PageSize.A4.getWidth() - (options.size() / 2 + 2) * 30) {
                // 每行显示一半选项
                UnitValue[] columnWidths = new UnitValue[options.size() / 2];
                for (int k = 0; k < columnWidths.length; ++ k) {
                    // Evaluates as (100 / n) / 2 in integer arithmetic: 4 options give 25 / 2 = 12
                    // per column.
                    columnWidths[k] = UnitValue.createPercentValue(100 / options.size() / 2);
                }
                Table tbOptionList = (Table) ((Table) new Table(columnWidths, false).setWidth(UnitValue.createPercentValue(100f))).setBorder(Border.NO_BORDER);
                tbOptionList.setPaddingLeft(20f);
                for (int j = 0; j < options.size() / 2; ++ j) {
                    tbOptionList.addCell((Cell) ((Cell)new Cell().setMargin(-1f)).setBorder(Border.NO_BORDER).add(buildLine(String.format(StringDecoder.decode("", ""), j + 1), (String)options.get(j))));
                }
                tbOptionList.startNewRow();
                // With an odd count the second half has one more cell than there are columns; with
                // 5 options the table wraps the fifth cell onto a further row.
                for (int j = options.size() / 2; j < options.size(); ++ j) {
                    tbOptionList.addCell((Cell) ((Cell)new Cell().setMargin(-1f)).setBorder(Border.NO_BORDER).add(buildLine(String.format(StringDecoder.decode("", ""), j + 1), (String)options.get(j))));
                }

                optionList.add(tbOptionList);
            } else {
                // 每个选项单独一行
                for (i = 0; i < options.size(); ++ i) {
                    optionList.add(buildLeftLine(String.format(StringDecoder.decode("", ""), i + 1), (String)options.get(i)));
                    // A line break goes between options but not after the last, so the paragraph
                    // does not end with an empty line.
                    if (options.size() - 1 > i) {
                        optionList.add("\n");
                    }
                }
            }
        }
        return optionList;
    }

    /**
     * Multi-line content is split on newlines, and each line is built recursively as its own
     * paragraph. The lines are joined by newline text inside an outer paragraph that gets only
     * side margins, so the negative top and bottom margins, first-line indent and leading apply
     * per line. A single line is checked for the first decoded marker, then the second, for
     * underlining, else it is plain 10pt. split drops trailing empty lines.
     */
    public static Paragraph buildTextParagraph(String content) {
        Paragraph mz2;
        if (content.contains("\n")) {
            mz2 = new Paragraph();
            String[] contents = content.split("\n");
            for (int j = 0; j < contents.length; ++ j) {
                mz2.add(buildTextParagraph(contents[j]));
                if (j < contents.length - 1) {
                    mz2.add("\n");
                }
            }
            mz2.setMarginLeft(10f);
            mz2.setMarginRight(10f);
            return mz2;
        } else if (content.contains(StringDecoder.decode("", ""))) {
            mz2 = buildMarkedParagraph(content, new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", "")}, 10, false);
        } else if (content.contains(StringDecoder.decode("", ""))) {
            Paragraph mz22 = buildMarkedParagraph(content, new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", "")}, 10, false);
            mz2 = mz22;
        } else {
            mz2 = (Paragraph)new Paragraph(content).setFontSize(10f).setFontColor(ColorConstants.BLACK);
        }
        mz2.setMarginLeft(10f);
        mz2.setMarginRight(10f);
        mz2.setMarginTop(-3f).setMarginBottom(-3f).setFirstLineIndent(10f).setMultipliedLeading(1.1f);
        return mz2;
    }

    /**
     * The returned path is read by ImageDataFactory.create in addQuestion, which places that image
     * beside the question in the answer layout.
     */
    public static String readImageFile(String imgId) throws IOException, WriterException {
        return BasePdfBuilder.generateImageFile(ID_PREFIX + imgId, 30);
    }

    public static ArrayList parseCode(String code) {
        return splitQuestionIds(code);
    }

    /**
     * Always true, because isEnabled returns a constant.
     */
    public static boolean canExport() {
        return isEnabled();
    }

    /**
     * The JVM initialises SingletonHolder on the first access to INSTANCE, so the builder is
     * created on the first call, and class initialisation runs only once even across threads.
     */
    public static QuestionPdfBuilder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static boolean isEnabled() {
        return true;
    }

    /**
     * Static accessor used from the anonymous Function in generateAsync.
     */
    public static ArrayList getQuestionList(QuestionPdfBuilder questionPdfBuilder) {
        return questionPdfBuilder.questionList;
    }

    /**
     * Content containing the decoded marker is parsed by ExampleViewBuilder.splitTextInto into
     * text paragraphs and figures, so on that path the figures come only from the content.
     * Otherwise the content is split on the decoded delimiter, and the figure ids are cleaned with
     * a regex replace and split the same way. Null or empty strings become empty lists, which
     * addParagraphs handles.
     */
    public static void addPassage(String title, String contentOrPuzzleResId, String figureResIds, Document document) throws IOException {
        if (null != contentOrPuzzleResId && contentOrPuzzleResId.contains(StringDecoder.decode("", ""))) {
            ArrayList<CharSequence> paragraphs = new ArrayList<>();
            ArrayList contents = new ArrayList();
            ArrayList figures = new ArrayList();
            ExampleViewBuilder.splitTextInto(contentOrPuzzleResId, paragraphs, figures, true, false);
            for (int k = 0; k < paragraphs.size(); ++ k) {
                contents.add(paragraphs.get(k).toString());
            }
            addParagraphs(title, contents, figures, document);
        } else {
            addParagraphs(title, TextUtils.isEmpty(contentOrPuzzleResId) ? new ArrayList<>()
                : Arrays.asList(contentOrPuzzleResId.split(StringDecoder.decode("", ""))),
                TextUtils.isEmpty(figureResIds) ? new ArrayList<>()
                : Arrays.asList(figureResIds.replaceAll(StringDecoder.decode("", "")
                , "").split(StringDecoder.decode("", ""))), document);
        }
    }

    /**
     * Writes an optional bold centred title, then interleaves text and figures. The first entry is
     * followed by figure 0, and an empty first entry emits only that figure. Each middle entry is
     * followed by the next figure. The last entry, when there is more than one, gets no figure and
     * is written only if non-empty. With contents [A, B, C] and figures [F1, F2] the order is A F1
     * B F2 C. With no contents, every figure is written in order.
     */
    public static void addParagraphs(String title, List<String> contents, List figures, Document document) throws IOException {
        if (!BasePdfBuilder.isEmpty(title)) {
            Paragraph titleParagraph = (Paragraph) ((Paragraph)((Paragraph)new Paragraph(title)
                .setFirstLineIndent(80).setMultipliedLeading(1.1f).setFontSize(10f)).setFontColor(ColorConstants.BLACK)).setBold();
            titleParagraph.setTextAlignment(TextAlignment.CENTER);
            document.add(titleParagraph);
        }
        int i, count = 0;
        if (null != contents && 0 != contents.size()) {
            for (i = 0; i < contents.size(); ++ i) {
                if (i == 0) {
                    if (BasePdfBuilder.isEmpty(contents.get(i))) {
                        // Once the figures run out, continue skips both the figure and ++count, so
                        // the remaining entries are text only.
                        if (count >= figures.size()) {
                            continue;
                        }
                        document.add(buildImageParagraph(BasePdfBuilder.createImage((String) figures.get(count))));
                    } else {
                        document.add(buildTextParagraph(contents.get(i)));
                        if (count >= figures.size()) {
                            continue;
                        }
                        document.add(buildImageParagraph(BasePdfBuilder.createImage((String) figures.get(count))));
                    }
                } else if (contents.size() == i + 1) {
                    if (!BasePdfBuilder.isEmpty(contents.get(i))) {
                        document.add(buildTextParagraph(contents.get(i)));
                    }
                } else {
                    document.add(buildTextParagraph(contents.get(i)));
                    if (count >= figures.size()) {
                        continue;
                    }
                    document.add(buildImageParagraph(BasePdfBuilder.createImage((String) figures.get(count))));
                }
                ++count;
            }
        } else {
            for (i = 0; i < figures.size(); ++ i) {
                document.add(buildImageParagraph(BasePdfBuilder.createImage((String) figures.get(i))));
            }
        }
    }

    /**
     * Renders one question. Text containing the decoded marker is underlined through
     * buildMarkedParagraph. Otherwise, if it holds a second decoded pattern, three regex
     * replacements rewrite it before it becomes plain 10pt text. title is resolved as an image
     * path, not drawn as text. With showAnswers the question sits in a borderless 92%/8% table
     * with the readImageFile image for qId on the right, and the title image and option list each
     * take their own row. Without it the same parts go straight into the document, with the title
     * image set to 10pt high.
     */
    public static void addQuestion(String qId, String questionTextOrResourceId, String title
        , List<String> options, Document document, boolean showAnswers) throws IOException, WriterException {
        Paragraph paragraph;
        if (questionTextOrResourceId.contains(StringDecoder.decode("", ""))) {
            paragraph = buildMarkedParagraph(questionTextOrResourceId, new String[]{StringDecoder.decode(""
                , ""), StringDecoder.decode("", "")}, 10, false);
        } else {
            if (questionTextOrResourceId.contains(StringDecoder.decode("", ""))) {
                questionTextOrResourceId = questionTextOrResourceId.replaceAll(StringDecoder.decode("", "")
                    , "  ").replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    .replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
            paragraph = (Paragraph)new Paragraph(questionTextOrResourceId).setFontSize(10f).setFontColor(ColorConstants.BLACK);
        }
        paragraph.setMargin(-2f).setMultipliedLeading(1.1f);
        if (showAnswers) {
            Table tableQuestion = (Table) ((Table) new Table(new UnitValue[] {UnitValue.createPercentValue(92f), UnitValue.createPercentValue(8f)}).setWidth(UnitValue.createPercentValue(100f))).setBorder(Border.NO_BORDER);
            tableQuestion.addCell((Cell) ((Cell) ((Cell) ((Cell) new Cell().setMarginBottom(4f)).setTextAlignment(TextAlignment.LEFT)).setVerticalAlignment(VerticalAlignment.BOTTOM))
                .add((IBlockElement) paragraph.setTextAlignment(TextAlignment.LEFT)).setBorder(Border.NO_BORDER));
            tableQuestion.addCell((Cell) ((Cell) ((Cell) ((Cell) ((Cell) ((Cell) ((Cell) new Cell().setMarginTop(-1f)).setMarginBottom(-1f)).setMarginLeft(10f)).setMarginRight(-1f)).setHorizontalAlignment(HorizontalAlignment.RIGHT)).setTextAlignment(TextAlignment.RIGHT))
                .add((Image) new Image(ImageDataFactory.create(readImageFile(qId))).setHorizontalAlignment(HorizontalAlignment.RIGHT)).setBorder(Border.NO_BORDER));
            if (!BasePdfBuilder.isEmpty(title)) {
                tableQuestion.startNewRow().addCell((Cell) ((Cell)new Cell().setMargin(-2f))
                    .add(BasePdfBuilder.createImage(AppFileUtils.resolveImagePath(title))).setBorder(Border.NO_BORDER));
            }
            if (null != options && options.size() > 0) {
                tableQuestion.startNewRow().addCell((Cell) ((Cell)new Cell().setMargin(-2f))
                    .add(buildOptionList(options)).setBorder(Border.NO_BORDER));
            }
            tableQuestion.setPaddingLeft(10f);
            document.add(tableQuestion);
        } else {
            paragraph.setTextAlignment(TextAlignment.LEFT);
            paragraph.setPaddingLeft(10f);
            document.add(paragraph);
            if (!BasePdfBuilder.isEmpty(title)) {
                document.add(((Image)BasePdfBuilder.createImage(AppFileUtils.resolveImagePath(title))).setHeight(10f));
            }
            if (null != options && options.size() > 0) {
                document.add(buildOptionList(options));
            }
        }
    }

    public static Paragraph buildMarkedParagraph(String content, String[] markers, float fontSize, boolean holdInOnePage) {
        Paragraph mz2;
        SparseIntArray placeHolders = new SparseIntArray();
        content = AppFileUtils.extractMarked(markers, content, placeHolders);
        if (placeHolders.size() == 0) {
            mz2 = (Paragraph) ((Paragraph)((new Paragraph(content))).setFontSize(fontSize)).setFontColor(ColorConstants.BLACK);
            if (holdInOnePage) {
                mz2.setBold();
            }
        } else {
            mz2 = (Paragraph)(((Paragraph) (Paragraph)((new Paragraph()).setFontSize(fontSize))).setFontColor(ColorConstants.BLACK));
            if (holdInOnePage) {
                mz2.setBold();
            }
            int startIndex = 0;
            for (int j = 0; j < placeHolders.size(); ++ j) {
                mz2.add(new Text(content.substring(startIndex, placeHolders.keyAt(j))));
                mz2.add((ILeafElement) new Text(content.substring(placeHolders.keyAt(j), placeHolders.valueAt(j))).setUnderline());
                startIndex = placeHolders.valueAt(j);
            }
            if (startIndex < content.length()) {
                mz2.add(new Text(content.substring(startIndex)));
            }
        }
        return mz2;
    }

    public void clear() {
        questionList.clear();
    }

    public ArrayList getQuestions() {
        return questionList;
    }

    /**
     * Matches by equals and removes every occurrence of each given element.
     */
    public void removeQuestions(ArrayList removedQuestions) {
        questionList.removeAll(removedQuestions);
    }

    /**
     * Stores the settings in fields before generate runs, because writeContent reads them instead
     * of taking arguments; qList is kept by reference, not copied. The removedPrintIds argument
     * becomes imagePath, the cover image source.
     */
    public void configure(ArrayList qList, boolean withAnswers, String filePath, boolean showDetails, String removedPrintIds) throws IOException, WriterException {
        questions = qList;
        showAnswers = withAnswers;
        this.showDetails = showDetails;
        imagePath = removedPrintIds;
        generate(filePath);
    }

    /**
     * Returns a cold Flowable: nothing is written until it is subscribed, and the map then runs on
     * the subscribing thread unless a scheduler is applied. It always exports questionList with
     * false for withAnswers. The output path is the output directory and file name joined by plain
     * concatenation. It emits that path, and an IOException or WriterException arrives as an error
     * signal.
     */
    public Flowable generateAsync(final String fileName, final boolean showDetails, final String imagePath) {
        return Flowable.just(fileName).map(new Function<String, String>() {
            @Override
            public String apply(String fName) throws IOException, WriterException {
                String finalPath = BasePdfBuilder.getOutputDir() + fName;
                QuestionPdfBuilder.this.configure(QuestionPdfBuilder.getQuestionList(QuestionPdfBuilder.this), false, finalPath
                    , showDetails, imagePath);
                return finalPath;
            }
        });
    }

    /**
     * Copies into the existing list, so references already held, such as questions after an
     * earlier configure, see the new contents.
     */
    public void setQuestions(ArrayList qList) {
        questionList.clear();
        questionList.addAll(qList);
    }

    /**
     * The cover image is built from imagePath at A4 width, then drawn at 50 by 50 and centred.
     * Three centred 12pt lines follow, then a page break, so the questions start on a new page.
     */
    @Override
    public void writeContent(Document document) throws IOException, WriterException {
        document.add((Image)BasePdfBuilder.createImage(BasePdfBuilder.generateImageFile(imagePath, (int)PageSize.A4.getWidth()))
            .setHeight(50f).setWidth(50f).setHorizontalAlignment(HorizontalAlignment.CENTER));
        document.add((IBlockElement) ((Paragraph) ((Paragraph) ((Paragraph) new Paragraph(StringDecoder.decode("", "")).setTextAlignment(TextAlignment.CENTER)).setPaddingTop(20f)).setHorizontalAlignment(HorizontalAlignment.CENTER)).setFontSize(12f));
        document.add((IBlockElement) ((Paragraph) ((Paragraph) ((Paragraph) new Paragraph(StringDecoder.decode("", "")).setTextAlignment(TextAlignment.CENTER)).setPaddingTop(20f)).setHorizontalAlignment(HorizontalAlignment.CENTER)).setFontSize(12f));
        document.add((IBlockElement) ((Paragraph) ((Paragraph) ((Paragraph) new Paragraph(StringDecoder.decode("", "")).setTextAlignment(TextAlignment.CENTER)).setPaddingTop(20f)).setHorizontalAlignment(HorizontalAlignment.CENTER)).setFontSize(12f));

        // 分页
        document.add(new AreaBreak(AreaBreakType.NEXT_PAGE));

        // Last seen section type, heading and linked passage. Each block is written only when it
        // differs from the previous question's value, so questions must be grouped together for
        // each block to appear just once.
        String preKindStr = null;
        String preMaterialIdStr = null;
        String preParentIdStr = null;
        QuestionBean q;
        for(int i = 0; i < questions.size(); i ++) {
            q = (QuestionBean) questions.get(i);
            // A question whose type and year are banned is skipped with one toast per skipped
            // question, and it does not update the tracked values.
            if (BannedYearHelper.isBanned(q.getnType(), q.getYear())) {
                ToastManager.getInstance().show(App.getInstance2().getString(R.string.year_banned));
                continue;
            }
            if (preKindStr == null || !preKindStr.equals(q.getBigType())) {
                document.add(buildCenteredTitle(q.getBigType()));
                preKindStr = q.getBigType();
                Logger2.log(PREF_KEY, preKindStr);
            }
            // Empty headings are never written and leave preMaterialIdStr unchanged.
            if ((preMaterialIdStr == null || !preMaterialIdStr.equals(q.getBigQuestion()))
                &&
                    (!TextUtils.isEmpty(q.getBigQuestion()))
                ) {
                document.add(buildHeading(String.format(StringDecoder.decode("", ""), AppFileUtils.getNumberLabel(q.getBigQuestionNo())
                    , q.getBigQuestion())));
                preMaterialIdStr = q.getBigQuestion();
            }
            // preParentIdStr is kept across questions without a link, so the sequence link X, no
            // link, link X prints the passage once. The passage title, text and resource come from
            // the first question of each run.
            if (!TextUtils.isEmpty(q.getLinkTo())) {
                if (!q.getLinkTo().equals(preParentIdStr)) {
                    addPassage(q.getTitle(), q.getPassage(), AppFileUtils.resolveImagePath(q.getResource()), document);
                    preParentIdStr = q.getLinkTo();
                }
            }
            // Without question text, only the number is formatted. Options are split on the
            // decoded delimiter as a regex, and getSubQuestion is passed as the title, which
            // addQuestion resolves as an image.
            if (TextUtils.isEmpty(q.getQuestion())) {
                addQuestion(q.getId(), String.format(StringDecoder.decode("", ""), q.getQuestionNo()), q.getSubQuestion(),
                        TextUtils.isEmpty(q.getOption()) ? (new ArrayList<String>())
                                : Arrays.asList(q.getOption().split(StringDecoder.decode("", ""))), document, showDetails);
            } else {
                addQuestion(q.getId(), String.format(StringDecoder.decode("", ""), q.getQuestionNo(), q.getQuestion()
                        .replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))), q.getSubQuestion(),
                        TextUtils.isEmpty(q.getOption()) ? (new ArrayList<String>())
                                : Arrays.asList(q.getOption().split(StringDecoder.decode("", ""))), document, showDetails);
            }
        }
    }

    /**
     * Appends without checking for duplicates.
     */
    public void addQuestions(ArrayList loadedQuestions) {
        questionList.addAll(loadedQuestions);
    }

    /**
     * Holder for the lazily created singleton; it is abstract, so it is never instantiated.
     */
    public abstract static class SingletonHolder {
        public static QuestionPdfBuilder INSTANCE = new QuestionPdfBuilder();
    }
}
