package unnamed;

import android.text.TextUtils;

import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.dict.model.base.WordBookBean;
import com.elsatro.jlpt.dict.model.biz.WordBean;
import com.elsatro.jlpt.utils.DictStringUtils;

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
    public static WordExplainRenderer instance;
    public static final String prefix = StringDecoder.decode("", "");
    public static final String optionFirst = App.getInstance2().getString(2131822460);
    public static final String optionSecond = App.getInstance2().getString(2131822461);
    public static final String[] options = new String[]{optionFirst, optionSecond};
    public static final String fieldReading = App.getInstance2().getString(2131822462);
    public static final String fieldMeaning = App.getInstance2().getString(2131822463);
    public static final String fieldTranslation = App.getInstance2().getString(2131822464);
    public static final String fieldExplain = App.getInstance2().getString(2131822454);
    public static final String fieldSample = App.getInstance2().getString(2131822455);
    public static final String[] allFields = new String[]{fieldReading, fieldMeaning, fieldTranslation, fieldExplain, fieldSample};
    public static final String fieldNote = App.getInstance2().getString(2131822456);

    public ArrayList<WordBean> items = new ArrayList();
    public String sourceText;
    public int sizeFactor = 20;

    public static String stripPrefix(final String text) {
        return text.substring(prefix.length());
    }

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

    public static LayoutTable buildRow(String label, LayoutBlock content, boolean hideLabel) {
        LayoutTable row = new LayoutTable(2);
        row.setBorder(CellBorder.NO_BORDER);
        row.setWidth(LayoutUnitValue.ofPercent(100f));

        // the label text stays empty when the same label was already shown above
        LayoutText labelText = (LayoutText) new LayoutText(hideLabel ? "" : String.format(StringDecoder.decode("", ""), label)).setBold();
        LayoutCell labelCell = (LayoutCell) ((LayoutCell) new LayoutCell().setFixedWidth(10 * (label.length() + 2))).add((LayoutBlock) new LayoutParagraph(labelText).setMargin(-3f));
        labelCell.setBorder(CellBorder.NO_BORDER);
        row.addCell(labelCell);

        labelCell = (LayoutCell) new LayoutCell().setCellWidth(LayoutUnitValue.ofPercent(70f));
        labelCell.add(content);
        labelCell.setBorder(CellBorder.NO_BORDER);
        row.addCell(labelCell);
        return row;
    }

    private static LayoutTable buildExplainRow(String label, String content) {
        LayoutTable row = new LayoutTable(2);
        row.setBorder(CellBorder.NO_BORDER);
        row.setWidth(LayoutUnitValue.ofPercent(100f));

        LayoutText labelText = (LayoutText) new LayoutText(String.format(StringDecoder.decode("", ""), label)).setBold();
        LayoutCell labelCell = (LayoutCell) ((LayoutCell) ((LayoutCell) new LayoutCell().setMarginLeft(-3f)).setMarginTop(-3f)).setFixedWidth(10 * (label.length() + 2));
        labelCell.add((LayoutBlock) new LayoutParagraph(labelText).setMargin(-5f));
        labelCell.setBorder(CellBorder.NO_BORDER);
        row.addCell(labelCell);

        labelCell = (LayoutCell) ((LayoutCell) ((LayoutCell) new LayoutCell().setMarginLeft(-3f)).setMarginTop(-3f));
        labelCell.add((LayoutBlock) new LayoutParagraph(content).setMargin(-5f));
        labelCell.setBorder(CellBorder.NO_BORDER);
        row.addCell(labelCell);
        row.setMargin(-4f);
        return row;
    }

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

    public void setItems(ArrayList<WordBean> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    public Flowable loadWords(String word, String sourceText) {
        String destinationPath = getOutputDir() + word;
        this.sourceText = sourceText;
        return Flowable.just(destinationPath).map(new Function<String, String>() {
            @Override
            public String apply(String path)
                    throws IOException, DocumentException {
                WordExplainRenderer.this.writeDocument(path);
                return path;
            }
        });
    }

    @Override
    public void fillDocument(LayoutDocument document)
            throws IOException, DocumentException {
        BlockElementBase imageData = createImage(createCodeBitmap(sourceText, (int) PageFormat.STANDARD.getWidth()))
                .setImageWidth(50f)
                .setImageHeight(50f);
        document.addImage((LayoutImage) imageData.setHorizontalAlign(HorizontalAlign.CENTER));

        LayoutParagraph paragraph = (LayoutParagraph) ((LayoutParagraph) ((LayoutParagraph) new LayoutParagraph(StringDecoder.decode("", "")).setTextAlign(TextAlign.CENTER)).setFixedLeading(20f)).setHorizontalAlign(HorizontalAlign.CENTER);
        document.add((LayoutBlock) paragraph.setFontSize(12f));

        paragraph = (LayoutParagraph) ((LayoutParagraph) ((LayoutParagraph) new LayoutParagraph(StringDecoder.decode("", "")).setTextAlign(TextAlign.CENTER)).setFixedLeading(20f)).setHorizontalAlign(HorizontalAlign.CENTER);
        document.add((LayoutBlock) paragraph.setFontSize(12f));

        paragraph = (LayoutParagraph) ((LayoutParagraph) ((LayoutParagraph) new LayoutParagraph(StringDecoder.decode("", "")).setTextAlign(TextAlign.CENTER)).setFixedLeading(20f)).setHorizontalAlign(HorizontalAlign.CENTER);
        document.add((LayoutBlock) paragraph.setFontSize(12f));

        document.addPageBreak(new PageBreak(PageBreakType.NEXT_PAGE));

        Set<String> fields = PreferenceStore.getInstance().getStringSet(StringDecoder.decode("", ""), new HashSet<String>(Arrays.asList(allFields)));
        if (PreferenceStore.getInstance().getString(StringDecoder.decode("", ""), optionFirst).equals(optionFirst)) {
            // two-column table: word on the left, explanations on the right
            LayoutTable table = (LayoutTable) ((LayoutTable) new LayoutTable(new LayoutUnitValue[]{LayoutUnitValue.ofPercent(20f), LayoutUnitValue.ofPercent(80f)}, false).setWidth(LayoutUnitValue.ofPercent(100f))).setBorder(CellBorder.NO_BORDER);
            for (int i = 0; i < items.size(); i++) {
                addWordSection(table, items.get(i), fields);
                table.addCell((LayoutCell) new LayoutCell().setBorderBottom(new SolidLineBorder(2f)));
                table.startNewRow();
            }
            document.add(table);
        } else if (PreferenceStore.getInstance().getString(StringDecoder.decode("", ""), optionFirst).equals(optionSecond)) {
            for (int i = 0; i < items.size(); i++) {
                addWordDetail(document, items.get(i), fields);
                document.add(new LayoutParagraph());
            }
        }
    }

    public final void addWordDetail(LayoutDocument document, WordBean item, Set<String> fields) {
        String[] istudy = DictStringUtils.splitWordParts(item);

        if (TextUtils.isEmpty(item.getT())) {
            LayoutParagraph paragraph = new LayoutParagraph();
            if (fields.contains(fieldReading)) {
                paragraph.addInline((InlineElement) ((LayoutText) new LayoutText(istudy[0]).setFontSize(12f)).setBold());
            }
            if (fields.contains(fieldMeaning)) {
                paragraph.addInline(new LayoutText(String.format(StringDecoder.decode("", ""), istudy[1])));
            }
            document.add(paragraph);
        } else {
            LayoutParagraph paragraph = new LayoutParagraph();
            if (fields.contains(fieldReading)) {
                paragraph.addInline((InlineElement) ((LayoutText) new LayoutText(istudy[0]).setFontSize(12f)).setBold());
            }
            if (fields.contains(fieldMeaning)) {
                paragraph.addInline(new LayoutText(String.format(StringDecoder.decode("", ""), istudy[1])));
            }
            if (fields.contains(fieldTranslation)) {
                paragraph.addInline(new LayoutText(String.format(StringDecoder.decode("", ""), DictStringUtils.normalizeText(item.getT().replaceAll("\n", "")))));
            }
            document.add(paragraph);
        }

        String preProperty = "";
        for (int i = 0; i < item.getPs().size(); i++) {
            for (int j = 0; j < item.getPs().get(i).getEs().size(); j++) {
                for (int k = 0; k < item.getPs().get(i).getEs().get(j).getWs().size(); k++) {
                    LayoutParagraph explainBlock = new LayoutParagraph();
                    explainBlock.setMarginTop(0f);
                    explainBlock.setMarginRight(-5f);
                    explainBlock.setMarginBottom(-5f);
                    explainBlock.setMarginLeft(-5f);
                    boolean mixed = false;

                    if (fields.contains(fieldExplain)) {
                        mixed = true;
                        explainBlock.add(buildExplainRow(
                                App.getInstance2().getString(2131822453)
                                        + (item.getPs().get(i).getEs().size() > 1 ? String.format(StringDecoder.decode("", ""), j + 1) : ""),
                                DictStringUtils.extractBaseWord(item.getPs().get(i).getEs().get(j).getE()) + DictStringUtils.extractBaseWord(item.getPs().get(i).getEs().get(j).getWs().get(k).getS())
                        ));
                    }

                    if (fields.contains(fieldSample) && item.getPs().get(i).getEs().get(j).getWs().get(k).getSs().size() > 0) {
                        if (mixed) {
                            explainBlock.addInline(new LayoutText("\n"));
                        }
                        explainBlock.add(buildExplainRow(
                                App.getInstance2().getString(2131822457),
                                item.getPs().get(i).getEs().get(j).getWs().get(k).getSs().get(0).getJ()
                                        + StringDecoder.decode("", "")
                                        + item.getPs().get(i).getEs().get(j).getWs().get(k).getSs().get(0).getC()
                        ));
                    }

                    if (fields.contains(fieldTranslation)) {
                        if (!TextUtils.isEmpty(item.getPs().get(i).getP()) && !preProperty.equals(item.getPs().get(i).getP())) {
                            document.add((LayoutBlock) buildRow(item.getPs().get(i).getP(), explainBlock, false).setMinHeight(sizeFactor * 2));
                            preProperty = item.getPs().get(i).getP();
                        } else if (TextUtils.isEmpty(preProperty)) {
                            document.add((LayoutBlock) ((LayoutParagraph) ((LayoutParagraph) explainBlock.setMarginRight(2f)).setMinHeight(sizeFactor * 2)).setWidth(LayoutUnitValue.ofPercent(100f)));
                        } else {
                            document.add((LayoutBlock) buildRow(preProperty, explainBlock, true).setMinHeight(sizeFactor * 2));
                        }
                    } else {
                        document.add((LayoutBlock) ((LayoutParagraph) ((LayoutParagraph) explainBlock.setMarginRight(2f)).setMinHeight(sizeFactor * 2)).setWidth(LayoutUnitValue.ofPercent(100f)));
                    }
                }
            }
        }
    }

    public final void addWordSection(LayoutTable table, WordBean item, Set<String> fields) {
        String[] istudy = DictStringUtils.splitWordParts(item);

        if (!TextUtils.isEmpty(item.getT())) {
            DictStringUtils.normalizeText(item.getT().replaceAll("\n", ""));
        }

        if (fields.contains(fieldReading))
            table.addCell(new LayoutCell().add((LayoutBlock) new LayoutParagraph(istudy[0]).setBold()));

        LayoutParagraph rightCell = new LayoutParagraph();
        if (fields.contains(fieldMeaning))
            rightCell.addInline((InlineElement) new LayoutText(StringDecoder.decode("", "")).setBold()).appendText(istudy[1]);

        String preProperty = "";
        for (int i = 0; i < item.getPs().size(); i++) {
            for (int j = 0; j < item.getPs().get(i).getEs().size(); j++) {
                for (int k = 0; k < item.getPs().get(i).getEs().get(j).getWs().size(); k++) {
                    LayoutParagraph leftPiece = new LayoutParagraph();
                    leftPiece.setMarginTop(-5f);
                    leftPiece.setMarginRight(-5f);
                    leftPiece.setMarginBottom(-5f);
                    leftPiece.setMarginLeft(-5f);
                    boolean mixed = false;

                    if (fields.contains(fieldExplain)) {
                        mixed = true;
                        if (k > 0) {
                            leftPiece.addInline(new LayoutText("\n"));
                        }
                        leftPiece.add(buildExplainRow(
                                App.getInstance2().getString(2131822458)
                                        + (item.getPs().get(i).getEs().size() > 1 ? String.format(StringDecoder.decode("", ""), j + 1) : ""),
                                DictStringUtils.extractBaseWord(item.getPs().get(i).getEs().get(j).getE()) + DictStringUtils.extractBaseWord(item.getPs().get(i).getEs().get(j).getWs().get(k).getS())
                        ));
                    }

                    if (fields.contains(fieldSample) && item.getPs().get(i).getEs().get(j).getWs().get(k).getSs().size() > 0) {
                        if (mixed) {
                            leftPiece.addInline(new LayoutText("\n"));
                        }
                        leftPiece.add(buildExplainRow(
                                App.getInstance2().getString(2131822459),
                                item.getPs().get(i).getEs().get(j).getWs().get(k).getSs().get(0).getJ()
                                        + StringDecoder.decode("", "")
                                        + item.getPs().get(i).getEs().get(j).getWs().get(k).getSs().get(0).getC()
                        ));
                    }

                    if (fields.contains(fieldMeaning)) {
                        rightCell.addInline(new LayoutText("\n"));
                    }

                    if (fields.contains(fieldTranslation)) {
                        if (!TextUtils.isEmpty(item.getPs().get(i).getP()) && !preProperty.equals(item.getPs().get(i).getP())) {
                            rightCell.add(buildRow(item.getPs().get(i).getP(), leftPiece, false));
                            preProperty = item.getPs().get(i).getP();
                        } else if (TextUtils.isEmpty(preProperty)) {
                            rightCell.add((LayoutBlock) ((LayoutParagraph) leftPiece.setMarginRight(2f)).setWidth(LayoutUnitValue.ofPercent(100f)));
                        } else {
                            rightCell.add(buildRow(preProperty, leftPiece, true));
                        }
                    } else {
                        rightCell.add((LayoutBlock) ((LayoutParagraph) leftPiece.setMarginRight(2f)).setWidth(LayoutUnitValue.ofPercent(100f)));
                    }
                }
            }
        }
        table.addCell(new LayoutCell().add(rightCell));
    }

}
