/*
 * Builds a PDF that explains a list of dictionary words, using iText layout elements and one
 * shared instance. loadWords stores the source text and returns a Flowable that writes the
 * document to a path under the output directory when it is subscribed. fillDocument draws a code
 * image from that text, three centered heading lines and a page break, then the words held in
 * items. Preferences choose which parts of each word are printed, and whether words go into a
 * two-column table through addWordSection or into flowing paragraphs through addWordDetail. Both
 * methods walk each word's nested entries and group them under part labels with buildRow and
 * buildExplainRow.
 */
package unnamed;

import android.text.TextUtils;

import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.dict.model.base.WordBookBean;
import com.elsatro.jlpt.dict.model.biz.WordBean;
import com.elsatro.jlpt.utils.DictStringUtils;
import com.google.zxing.WriterException;
import com.itextpdf.kernel.geom.PageSize;
import com.itextpdf.layout.Document;
import com.itextpdf.layout.borders.Border;
import com.itextpdf.layout.borders.SolidBorder;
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

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * 单词讲解 PDF。
 */
public class WordExplainRenderer extends BasePdfBuilder {
    /**
     * Created lazily by getInstance. items and sourceText live on this one object, so every caller
     * shares them.
     */
    public static WordExplainRenderer instance;
    /**
     * stripPrefix cuts off exactly this many characters, and both join methods start their output
     * with this prefix.
     */
    public static final String prefix = StringDecoder.decode("", "");
    /**
     * These labels are read from app resources once, at class load, through App.getInstance2(), so
     * the application object has to be available before this class is first used.
     */
    public static final String optionFirst = App.getInstance2().getString(2131822460);
    public static final String optionSecond = App.getInstance2().getString(2131822461);
    /**
     * The two layout choices: fillDocument compares the stored layout preference against
     * optionFirst and optionSecond.
     */
    public static final String[] options = new String[]{optionFirst, optionSecond};
    public static final String fieldReading = App.getInstance2().getString(2131822462);
    public static final String fieldMeaning = App.getInstance2().getString(2131822463);
    public static final String fieldTranslation = App.getInstance2().getString(2131822464);
    public static final String fieldExplain = App.getInstance2().getString(2131822454);
    public static final String fieldSample = App.getInstance2().getString(2131822455);
    /**
     * Default selection when no field set is stored, so every part of an entry is printed.
     */
    public static final String[] allFields = new String[]{fieldReading, fieldMeaning, fieldTranslation, fieldExplain, fieldSample};
    public static final String fieldNote = App.getInstance2().getString(2131822456);
    public static final String OBJECT_TYPE_NOTE = fieldNote;

    /**
     * Filled by setItems and read by fillDocument in index order.
     */
    public ArrayList<WordBean> items = new ArrayList();
    public String sourceText;
    /**
     * Base unit for the minimum height of explanation blocks in addWordDetail: sizeFactor * 2,
     * which is 40 with the default.
     */
    public int sizeFactor = 20;

    /**
     * Removes the first prefix.length() characters without checking that they match the prefix.
     * Text shorter than the prefix makes substring throw StringIndexOutOfBoundsException.
     */
    public static String stripPrefix(final String text) {
        return text.substring(prefix.length());
    }

    public static String parseCode(String code) {
        return stripPrefix(code);
    }

    /**
     * Creates the instance on first use, checking again under the class lock before constructing
     * it.
     */
    public static WordExplainRenderer getInstance() {
        if (instance == null) {
            synchronized (WordExplainRenderer.class) {
                if (instance == null) {
                    instance = new WordExplainRenderer();
                }
            }
        }
        return instance;
    }

    /**
     * Returns a borderless, full-width, two-cell row: a bold label cell sized to the label and a
     * content cell at 70 percent. The label width is 10 * (label.length() + 2), so a 4-character
     * label gives 60. With hideLabel set, the label text is blank but the width still comes from
     * label, which keeps the content lined up under an earlier row that showed the same label.
     */
    public static Table buildRow(String label, IBlockElement content, boolean hideLabel) {
        Table row = new Table(2);
        row.setBorder(Border.NO_BORDER);
        row.setWidth(UnitValue.createPercentValue(100f));

        // the label text stays empty when the same label was already shown above
        Text labelText = (Text) new Text(hideLabel ? "" : String.format(StringDecoder.decode("", ""), label)).setBold();
        Cell labelCell = (Cell) ((Cell) new Cell().setWidth(10 * (label.length() + 2))).add((IBlockElement) new Paragraph(labelText).setMargin(-3f));
        labelCell.setBorder(Border.NO_BORDER);
        row.addCell(labelCell);

        labelCell = (Cell) new Cell().setWidth(UnitValue.createPercentValue(70f));
        labelCell.add(content);
        labelCell.setBorder(Border.NO_BORDER);
        row.addCell(labelCell);
        return row;
    }

    /**
     * Works like buildRow, but the content is plain text and the label is always shown. The
     * negative margins on the cells, the paragraphs (-5) and the table (-4) pull the rows tight,
     * so several rows can stack inside one explanation block.
     */
    private static Table buildExplainRow(String label, String content) {
        Table row = new Table(2);
        row.setBorder(Border.NO_BORDER);
        row.setWidth(UnitValue.createPercentValue(100f));

        Text labelText = (Text) new Text(String.format(StringDecoder.decode("", ""), label)).setBold();
        Cell labelCell = (Cell) ((Cell) ((Cell) new Cell().setMarginLeft(-3f)).setMarginTop(-3f)).setWidth(10 * (label.length() + 2));
        labelCell.add((IBlockElement) new Paragraph(labelText).setMargin(-5f));
        labelCell.setBorder(Border.NO_BORDER);
        row.addCell(labelCell);

        labelCell = (Cell) ((Cell) ((Cell) new Cell().setMarginLeft(-3f)).setMarginTop(-3f));
        labelCell.add((IBlockElement) new Paragraph(content).setMargin(-5f));
        labelCell.setBorder(Border.NO_BORDER);
        row.addCell(labelCell);
        row.setMargin(-4f);
        return row;
    }

    /**
     * Appends each id after prefix with a separator only between neighbours, so ids 7, 8 and 9
     * give prefix, 7, separator, 8, separator, 9. An empty list returns prefix alone.
     */
    public static String joinWordIds(ArrayList<WordBean> wordBeans) {
        StringBuilder builder = new StringBuilder(prefix);
        for (int i = 0; i < wordBeans.size(); i++) {
            builder.append(wordBeans.get(i).getId());
            if (i < wordBeans.size() - 1) {
                builder.append(StringDecoder.decode("", ""));
            }
        }
        return builder.toString();
    }

    /**
     * Joins the same way as joinWordIds, but takes getWordId from each word-book entry.
     */
    public static String joinWordBookIds(ArrayList<WordBookBean> beans) {
        StringBuilder builder = new StringBuilder(prefix);
        for (int i = 0; i < beans.size(); i++) {
            builder.append(beans.get(i).getWordId());
            if (i < beans.size() - 1) {
                builder.append(StringDecoder.decode("", ""));
            }
        }
        return builder.toString();
    }

    public ArrayList<WordBean> getItems() {
        return items;
    }

    /**
     * Copies the words into the existing list instead of keeping the caller's list, so later
     * changes to the argument do not reach items.
     */
    public void setItems(ArrayList<WordBean> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    /**
     * The path is the output directory with word appended directly, and no separator is added
     * here. sourceText is stored on the shared instance immediately, but writeDocument runs only
     * inside map once the Flowable is subscribed. A second loadWords call made before that
     * subscription therefore replaces the sourceText that fillDocument reads.
     */
    public Flowable loadWords(String word, String sourceText) {
        String destinationPath = getOutputDir() + word;
        this.sourceText = sourceText;
        return Flowable.just(destinationPath).map(new Function<String, String>() {
            @Override
            public String apply(String path)
                    throws IOException, WriterException {
                // An IOException or WriterException thrown here reaches the subscriber as an error
                // instead of the path.
                WordExplainRenderer.this.writeDocument(path);
                return path;
            }
        });
    }

    /**
     * Fills the first page, then the word pages. The code bitmap is rendered at the A4 width in
     * points and then scaled to a centered 50 by 50 image.
     */
    @Override
    public void fillDocument(Document document)
            throws IOException, WriterException {
        Image imageData = createImage(createCodeBitmap(sourceText, (int) PageSize.A4.getWidth()))
                .setWidth(50f)
                .setHeight(50f);
        document.add((Image) imageData.setHorizontalAlignment(HorizontalAlignment.CENTER));

        // All three heading lines share one style: centered, 12 pt, with a fixed 20 pt leading.
        Paragraph paragraph = (Paragraph) ((Paragraph) ((Paragraph) new Paragraph(StringDecoder.decode("", "")).setTextAlignment(TextAlignment.CENTER)).setFixedLeading(20f)).setHorizontalAlignment(HorizontalAlignment.CENTER);
        document.add((IBlockElement) paragraph.setFontSize(12f));

        paragraph = (Paragraph) ((Paragraph) ((Paragraph) new Paragraph(StringDecoder.decode("", "")).setTextAlignment(TextAlignment.CENTER)).setFixedLeading(20f)).setHorizontalAlignment(HorizontalAlignment.CENTER);
        document.add((IBlockElement) paragraph.setFontSize(12f));

        paragraph = (Paragraph) ((Paragraph) ((Paragraph) new Paragraph(StringDecoder.decode("", "")).setTextAlignment(TextAlignment.CENTER)).setFixedLeading(20f)).setHorizontalAlignment(HorizontalAlignment.CENTER);
        document.add((IBlockElement) paragraph.setFontSize(12f));

        // Starts the word list on a fresh page after the heading block.
        document.add(new AreaBreak(AreaBreakType.NEXT_PAGE));

        // If no field set is stored, the default is allFields, so every part is printed.
        Set<String> fields = PreferenceStore.getInstance().getStringSet(StringDecoder.decode("", ""), new HashSet<String>(Arrays.asList(allFields)));
        // The layout preference defaults to optionFirst. If the stored value matches neither
        // option, nothing is added after the page break.
        if (PreferenceStore.getInstance().getString(StringDecoder.decode("", ""), optionFirst).equals(optionFirst)) {
            // two-column table: word on the left, explanations on the right
            Table table = (Table) ((Table) new Table(new UnitValue[]{UnitValue.createPercentValue(20f), UnitValue.createPercentValue(80f)}, false).setWidth(UnitValue.createPercentValue(100f))).setBorder(Border.NO_BORDER);
            for (int i = 0; i < items.size(); i++) {
                addWordSection(table, items.get(i), fields);
                // Each word ends with a cell that has a 2 pt solid bottom border, and startNewRow
                // closes the row so the next word begins on a new row.
                table.addCell((Cell) new Cell().setBorderBottom(new SolidBorder(2f)));
                table.startNewRow();
            }
            document.add(table);
        } else if (PreferenceStore.getInstance().getString(StringDecoder.decode("", ""), optionFirst).equals(optionSecond)) {
            for (int i = 0; i < items.size(); i++) {
                addWordDetail(document, items.get(i), fields);
                // An empty paragraph leaves a gap between words in the flowing layout.
                document.add(new Paragraph());
            }
        }
    }

    /**
     * Writes one word as flowing content: a header paragraph, then one explanation block for each
     * innermost entry under getPs, getEs and getWs. splitWordParts has to return at least two
     * parts, because index 0 is the heading and index 1 is the meaning.
     */
    public final void addWordDetail(Document document, WordBean item, Set<String> fields) {
        String[] istudy = DictStringUtils.splitWordParts(item);

        // When getT is empty, the header has no translation piece even if fieldTranslation is
        // selected.
        if (TextUtils.isEmpty(item.getT())) {
            Paragraph paragraph = new Paragraph();
            if (fields.contains(fieldReading)) {
                // The heading is bold at 12 pt, and the meaning follows it in the same paragraph
                // as a formatted piece.
                paragraph.add((ILeafElement) ((Text) new Text(istudy[0]).setFontSize(12f)).setBold());
            }
            if (fields.contains(fieldMeaning)) {
                paragraph.add(new Text(String.format(StringDecoder.decode("", ""), istudy[1])));
            }
            document.add(paragraph);
        } else {
            Paragraph paragraph = new Paragraph();
            if (fields.contains(fieldReading)) {
                paragraph.add((ILeafElement) ((Text) new Text(istudy[0]).setFontSize(12f)).setBold());
            }
            if (fields.contains(fieldMeaning)) {
                paragraph.add(new Text(String.format(StringDecoder.decode("", ""), istudy[1])));
            }
            if (fields.contains(fieldTranslation)) {
                // Line breaks are removed from getT before normalizeText, so the translation stays
                // on the header line.
                paragraph.add(new Text(String.format(StringDecoder.decode("", ""), DictStringUtils.normalizeText(item.getT().replaceAll("\n", "")))));
            }
            document.add(paragraph);
        }

        // Holds the last part label that was shown. Consecutive entries under the same getP then
        // show the label once, and the rest line up under it with the label hidden.
        String preProperty = "";
        for (int i = 0; i < item.getPs().size(); i++) {
            for (int j = 0; j < item.getPs().get(i).getEs().size(); j++) {
                for (int k = 0; k < item.getPs().get(i).getEs().get(j).getWs().size(); k++) {
                    Paragraph explainBlock = new Paragraph();
                    explainBlock.setMarginTop(0f);
                    explainBlock.setMarginRight(-5f);
                    explainBlock.setMarginBottom(-5f);
                    explainBlock.setMarginLeft(-5f);
                    boolean mixed = false;

                    if (fields.contains(fieldExplain)) {
                        mixed = true;
                        // The label gets a numbered suffix, formatted with j + 1, only when the
                        // part has more than one getEs entry; with three entries, j = 1 gives 2.
                        explainBlock.add(buildExplainRow(
                                App.getInstance2().getString(2131822453)
                                        + (item.getPs().get(i).getEs().size() > 1 ? String.format(StringDecoder.decode("", ""), j + 1) : ""),
                                DictStringUtils.extractBaseWord(item.getPs().get(i).getEs().get(j).getE()) + DictStringUtils.extractBaseWord(item.getPs().get(i).getEs().get(j).getWs().get(k).getS())
                        ));
                    }

                    // Only the first sample, getSs().get(0), is printed, and only when at least
                    // one sample exists.
                    if (fields.contains(fieldSample) && item.getPs().get(i).getEs().get(j).getWs().get(k).getSs().size() > 0) {
                        // A line break separates the sample row from the explain row only when the
                        // explain row was added.
                        if (mixed) {
                            explainBlock.add(new Text("\n"));
                        }
                        explainBlock.add(buildExplainRow(
                                App.getInstance2().getString(2131822457),
                                item.getPs().get(i).getEs().get(j).getWs().get(k).getSs().get(0).getJ()
                                        + StringDecoder.decode("", "")
                                        + item.getPs().get(i).getEs().get(j).getWs().get(k).getSs().get(0).getC()
                        ));
                    }

                    // Label grouping applies only when fieldTranslation is selected. For example,
                    // getP values x, x and then empty across three entries give a shown x, then a
                    // hidden x, then a hidden x again, because preProperty is still x. Before any
                    // label has been shown, an empty getP gives a plain full-width block.
                    if (fields.contains(fieldTranslation)) {
                        if (!TextUtils.isEmpty(item.getPs().get(i).getP()) && !preProperty.equals(item.getPs().get(i).getP())) {
                            // The row keeps a minimum height of sizeFactor * 2, so short entries
                            // still take up an even amount of space.
                            document.add((IBlockElement) buildRow(item.getPs().get(i).getP(), explainBlock, false).setMinHeight(sizeFactor * 2));
                            preProperty = item.getPs().get(i).getP();
                        } else if (TextUtils.isEmpty(preProperty)) {
                            document.add((IBlockElement) ((Paragraph) ((Paragraph) explainBlock.setMarginRight(2f)).setMinHeight(sizeFactor * 2)).setWidth(UnitValue.createPercentValue(100f)));
                        } else {
                            document.add((IBlockElement) buildRow(preProperty, explainBlock, true).setMinHeight(sizeFactor * 2));
                        }
                    } else {
                        // Without translation, blocks are added as plain full-width paragraphs
                        // with no part label.
                        document.add((IBlockElement) ((Paragraph) ((Paragraph) explainBlock.setMarginRight(2f)).setMinHeight(sizeFactor * 2)).setWidth(UnitValue.createPercentValue(100f)));
                    }
                }
            }
        }
    }

    /**
     * Table counterpart of addWordDetail. It adds an optional bold heading cell, then one cell
     * that holds the meaning and every explanation block of the word.
     */
    public final void addWordSection(Table table, WordBean item, Set<String> fields) {
        String[] istudy = DictStringUtils.splitWordParts(item);

        if (!TextUtils.isEmpty(item.getT())) {
            DictStringUtils.normalizeText(item.getT().replaceAll("\n", ""));
        }

        // The heading cell is added only when fieldReading is selected, so the number of cells
        // added for each word depends on the selection.
        if (fields.contains(fieldReading))
            table.addCell(new Cell().add((IBlockElement) new Paragraph(istudy[0]).setBold()));

        // Collects everything for the right-hand cell, which is added to the table only after all
        // loops have finished.
        Paragraph rightCell = new Paragraph();
        if (fields.contains(fieldMeaning))
            rightCell.add((ILeafElement) new Text(StringDecoder.decode("", "")).setBold()).add(istudy[1]);

        String preProperty = "";
        for (int i = 0; i < item.getPs().size(); i++) {
            for (int j = 0; j < item.getPs().get(i).getEs().size(); j++) {
                for (int k = 0; k < item.getPs().get(i).getEs().get(j).getWs().size(); k++) {
                    Paragraph leftPiece = new Paragraph();
                    leftPiece.setMarginTop(-5f);
                    leftPiece.setMarginRight(-5f);
                    leftPiece.setMarginBottom(-5f);
                    leftPiece.setMarginLeft(-5f);
                    boolean mixed = false;

                    if (fields.contains(fieldExplain)) {
                        mixed = true;
                        // From the second getWs entry on, a line break separates this explanation
                        // from the previous one.
                        if (k > 0) {
                            leftPiece.add(new Text("\n"));
                        }
                        leftPiece.add(buildExplainRow(
                                App.getInstance2().getString(2131822458)
                                        + (item.getPs().get(i).getEs().size() > 1 ? String.format(StringDecoder.decode("", ""), j + 1) : ""),
                                DictStringUtils.extractBaseWord(item.getPs().get(i).getEs().get(j).getE()) + DictStringUtils.extractBaseWord(item.getPs().get(i).getEs().get(j).getWs().get(k).getS())
                        ));
                    }

                    if (fields.contains(fieldSample) && item.getPs().get(i).getEs().get(j).getWs().get(k).getSs().size() > 0) {
                        if (mixed) {
                            leftPiece.add(new Text("\n"));
                        }
                        leftPiece.add(buildExplainRow(
                                App.getInstance2().getString(2131822459),
                                item.getPs().get(i).getEs().get(j).getWs().get(k).getSs().get(0).getJ()
                                        + StringDecoder.decode("", "")
                                        + item.getPs().get(i).getEs().get(j).getWs().get(k).getSs().get(0).getC()
                        ));
                    }

                    // With fieldMeaning selected, a line break goes into the cell before each
                    // explanation block.
                    if (fields.contains(fieldMeaning)) {
                        rightCell.add(new Text("\n"));
                    }

                    // Uses the same label grouping as addWordDetail, but blocks go into rightCell
                    // instead of the document and have no minimum height.
                    if (fields.contains(fieldTranslation)) {
                        if (!TextUtils.isEmpty(item.getPs().get(i).getP()) && !preProperty.equals(item.getPs().get(i).getP())) {
                            rightCell.add(buildRow(item.getPs().get(i).getP(), leftPiece, false));
                            preProperty = item.getPs().get(i).getP();
                        } else if (TextUtils.isEmpty(preProperty)) {
                            rightCell.add((IBlockElement) ((Paragraph) leftPiece.setMarginRight(2f)).setWidth(UnitValue.createPercentValue(100f)));
                        } else {
                            rightCell.add(buildRow(preProperty, leftPiece, true));
                        }
                    } else {
                        rightCell.add((IBlockElement) ((Paragraph) leftPiece.setMarginRight(2f)).setWidth(UnitValue.createPercentValue(100f)));
                    }
                }
            }
        }
        // Adding the collected cell last places it after the heading cell in the same row when
        // fieldReading is selected.
        table.addCell(new Cell().add(rightCell));
    }

}
