package unnamed;

import android.text.TextUtils;
import android.util.SparseIntArray;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.utils.ExampleViewBuilder;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QuestionPdfBuilder extends BasePdfBuilder {

    public static final String PREF_KEY = StringCipher.decrypt("", "");
    public static final String ID_PREFIX = StringCipher.decrypt("", "");
    public static final String SEPARATOR = StringCipher.decrypt("", "");
    public static final String TITLE = App.getInstance2().getString(R.string.appear_before);
    public boolean showAnswers;
    public boolean showDetails;
    public ArrayList questions;
    public String imagePath;

    public int selectedIndex;
    public ArrayList questionList;

    public QuestionPdfBuilder() {
        questionList = new ArrayList();
        selectedIndex = -1;
    }

    public static String joinQuestionIds(ArrayList qList) {
        StringBuilder stringBuilder = new StringBuilder(ID_PREFIX);
        for (int i = 0; i < qList.size(); i++) {
            if (qList.get(i) == null) continue;
            stringBuilder.append(((QuestionBean)qList.get(i)).getId());
            if (i < qList.size() - 1) {
                stringBuilder.append(StringCipher.decrypt("", ""));
            }
        }
        return stringBuilder.toString();
    }

    public static ArrayList splitQuestionIds(String str) {
        String[] split = str.substring(ID_PREFIX.length()).split(StringCipher.decrypt("", ""));
        ArrayList arrayList = new ArrayList(split.length);
        for (int i = 0; i < split.length; i++) {
            arrayList.add(split[i]);
        }
        return arrayList;
    }

    public static mz2 buildHeading(String heading) {
        mz2 headingParagraph;
        if (heading.contains(StringCipher.decrypt("", ""))) {
            headingParagraph = buildMarkedParagraph(heading, new String[] {StringCipher.decrypt("", ""), StringCipher.decrypt("", "")}, 12, false);
        } else {
            headingParagraph = new mz2(heading);
        }
        headingParagraph.p1(jf4.LEFT);
        headingParagraph.S1(10f).k2(1.1f);
        headingParagraph.i1(12f).W0(nr0.c);
        return headingParagraph;
    }

    public static mz2 buildCenteredTitle(String title) {
        mz2 titleParagraph = new mz2(title);
        titleParagraph.p1(jf4.CENTER);
        titleParagraph.S1(20f).k2(1.1f);
        titleParagraph.i1(16f).W0(nr0.c);
        return titleParagraph;
    }

    public static mz2 buildImageParagraph(eu1 image) {
        mz2 mz2 = new mz2();
        mz2.Y1(10f);
        mz2.Z1(10f);
        mz2.h2(image);
        return mz2;
    }

    public static wr1 buildLeftLine(String leftLabel, String rightTextOrResourceId) throws IOException {
        mz2 value = null;
        if (rightTextOrResourceId.startsWith(StringCipher.decrypt("", ""))) {
            value = new mz2(leftLabel).i1(10f).W0(nr0.c);
            value.h2(BasePdfBuilder.createScaledImage(rightTextOrResourceId, 25));
        } else if (rightTextOrResourceId.contains(StringCipher.decrypt("", ""))) {
            value = buildMarkedParagraph(leftLabel + rightTextOrResourceId, new String[]{StringCipher.decrypt("", ""), StringCipher.decrypt("", "")}, 10, false);
        } else {
            value = (mz2)new mz2(leftLabel + rightTextOrResourceId).i1(10f).W0(nr0.c);
        }
        value.p1(jf4.LEFT);
        value.Q1(20f).W1(-2f).k2(1.1f);
        return value;
    }

    public static wr1 buildLine(String leftLabel, String rightTextOrResourceId) throws IOException {
        mz2 label = null;
        if (rightTextOrResourceId.startsWith(StringCipher.decrypt("", ""))) {
            label = new mz2(leftLabel).i1(10f).W0(nr0.c);
            label.h2(BasePdfBuilder.createScaledImage(rightTextOrResourceId, 80));
        } else if (rightTextOrResourceId.contains(StringCipher.decrypt("", ""))) {
            label = buildMarkedParagraph(leftLabel + rightTextOrResourceId, new String[]{StringCipher.decrypt("", ""), StringCipher.decrypt("", "")}, 10, false);
        } else {
            label = (mz2)new mz2(leftLabel + rightTextOrResourceId).i1(10f).W0(nr0.c);
        }
        label.p1(jf4.LEFT);
        return label;
    }

    public static mz2 buildOptionList(List options) throws IOException {
        mz2 optionList;
        int i;
        optionList = new mz2();

        optionList.k2(1.0f);
        StringBuilder optionText = new StringBuilder();
        for (i = 0; i < options.size(); ++ i) {
            optionText.append(i + 1).append(StringCipher.decrypt("", "")).append((String)options.get(i));
        }
        if (optionText.toString().length() * 10 + 20 < fz2.j.p() - (options.size() + 2) * 30 || ((String)options.get(0)).startsWith(StringCipher.decrypt("", ""))) {
            vc4 tbOptionList;
            xo4[] columnWidths = new xo4[options.size()];
            for (int k = 0; k < columnWidths.length; ++ k) {
                columnWidths[k] = xo4.a(100 / options.size());
            }
            tbOptionList = (vc4) ((vc4) new vc4(columnWidths, false).f2(xo4.a(100f))).H0(wn.d);
            tbOptionList.Q1(20f);
            for (i = 0; i < options.size(); ++ i) {
                tbOptionList.g2((s20) ((s20)new s20().W1(-1f)).H0(wn.d).g2(buildLine(String.format(StringCipher.decrypt("", ""), i + 1), (String)options.get(i))));
            }
            optionList.g2(tbOptionList);
        } else {
            optionText.setLength(0);
            for (i = 0; i < options.size() / 2; ++ i) {
                optionText.append(i + 1).append(StringCipher.decrypt("", "")).append((String)options.get(i));
            }
            int leftColumnWidth = optionText.toString().length() * 10 + 20;

            optionText.setLength(0);
            for (int j = options.size() / 2; j < options.size(); ++ j) {
                optionText.append(j + 1).append(StringCipher.decrypt("", "")).append((String)options.get(j));
            }
            int rightColumnWidth = optionText.toString().length() * 10 + 20;
            if (Math.max(leftColumnWidth, rightColumnWidth) < fz2.j.p() - (options.size() / 2 + 2) * 30) {
                // 每行显示一半选项
                xo4[] columnWidths = new xo4[options.size() / 2];
                for (int k = 0; k < columnWidths.length; ++ k) {
                    columnWidths[k] = xo4.a(100 / options.size() / 2);
                }
                vc4 tbOptionList = (vc4) ((vc4) new vc4(columnWidths, false).f2(xo4.a(100f))).H0(wn.d);
                tbOptionList.Q1(20f);
                for (int j = 0; j < options.size() / 2; ++ j) {
                    tbOptionList.g2((s20) ((s20)new s20().W1(-1f)).H0(wn.d).g2(buildLine(String.format(StringCipher.decrypt("", ""), j + 1), (String)options.get(j))));
                }
                tbOptionList.x2();
                for (int j = options.size() / 2; j < options.size(); ++ j) {
                    tbOptionList.g2((s20) ((s20)new s20().W1(-1f)).H0(wn.d).g2(buildLine(String.format(StringCipher.decrypt("", ""), j + 1), (String)options.get(j))));
                }

                optionList.g2(tbOptionList);
            } else {
                // 每个选项单独一行
                for (i = 0; i < options.size(); ++ i) {
                    optionList.g2(buildLeftLine(String.format(StringCipher.decrypt("", ""), i + 1), (String)options.get(i)));
                    if (options.size() - 1 > i) {
                        optionList.i2("\n");
                    }
                }
            }
        }
        return optionList;
    }

    public static mz2 buildTextParagraph(String content) {
        mz2 mz2;
        if (content.contains("\n")) {
            mz2 = new mz2();
            String[] contents = content.split("\n");
            for (int j = 0; j < contents.length; ++ j) {
                mz2.g2(buildTextParagraph(contents[j]));
                if (j < contents.length - 1) {
                    mz2.i2("\n");
                }
            }
            mz2.Y1(10f);
            mz2.Z1(10f);
            return mz2;
        } else if (content.contains(StringCipher.decrypt("", ""))) {
            mz2 = buildMarkedParagraph(content, new String[]{StringCipher.decrypt("", ""), StringCipher.decrypt("", "")}, 10, false);
        } else if (content.contains(StringCipher.decrypt("", ""))) {
            mz2 mz22 = buildMarkedParagraph(content, new String[]{StringCipher.decrypt("", ""), StringCipher.decrypt("", "")}, 10, false);
            mz2 = mz22;
        } else {
            mz2 = (mz2)new mz2(content).i1(10f).W0(nr0.c);
        }
        mz2.Y1(10f);
        mz2.Z1(10f);
        mz2.a2(-3f).X1(-3f).j2(10f).k2(1.1f);
        return mz2;
    }

    public static String readImageFile(String imgId) throws IOException, b45 {
        return BasePdfBuilder.generateImageFile(ID_PREFIX + imgId, 30);
    }

    public static QuestionPdfBuilder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static boolean isEnabled() {
        return true;
    }

    public static ArrayList getQuestionList(QuestionPdfBuilder questionPdfBuilder) {
        return questionPdfBuilder.questionList;
    }

    public static void addPassage(String title, String contentOrPuzzleResId, String figureResIds, au0 document) throws IOException {
        if (null != contentOrPuzzleResId && contentOrPuzzleResId.contains(StringCipher.decrypt("", ""))) {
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
                : Arrays.asList(contentOrPuzzleResId.split(StringCipher.decrypt("", ""))),
                TextUtils.isEmpty(figureResIds) ? new ArrayList<>()
                : Arrays.asList(figureResIds.replaceAll(StringCipher.decrypt("", "")
                , "").split(StringCipher.decrypt("", ""))), document);
        }
    }

    public static void addParagraphs(String title, List<String> contents, List figures, au0 document) throws IOException {
        if (!BasePdfBuilder.isEmpty(title)) {
            mz2 titleParagraph = (mz2) ((mz2)((mz2)new mz2(title)
                .j2(80).k2(1.1f).i1(10f)).W0(nr0.c)).E0();
            titleParagraph.p1(jf4.CENTER);
            document.D1(titleParagraph);
        }
        int i, count = 0;
        if (null != contents && 0 != contents.size()) {
            for (i = 0; i < contents.size(); ++ i) {
                if (i == 0) {
                    if (BasePdfBuilder.isEmpty(contents.get(i))) {
                        if (count >= figures.size()) {
                            continue;
                        }
                        document.D1(buildImageParagraph(BasePdfBuilder.createImage((String) figures.get(count))));
                    } else {
                        document.D1(buildTextParagraph(contents.get(i)));
                        if (count >= figures.size()) {
                            continue;
                        }
                        document.D1(buildImageParagraph(BasePdfBuilder.createImage((String) figures.get(count))));
                    }
                } else if (contents.size() == i + 1) {
                    if (!BasePdfBuilder.isEmpty(contents.get(i))) {
                        document.D1(buildTextParagraph(contents.get(i)));
                    }
                } else {
                    document.D1(buildTextParagraph(contents.get(i)));
                    if (count >= figures.size()) {
                        continue;
                    }
                    document.D1(buildImageParagraph(BasePdfBuilder.createImage((String) figures.get(count))));
                }
                ++count;
            }
        } else {
            for (i = 0; i < figures.size(); ++ i) {
                document.D1(buildImageParagraph(BasePdfBuilder.createImage((String) figures.get(i))));
            }
        }
    }

    public static void addQuestion(String qId, String questionTextOrResourceId, String title
        , List<String> options, au0 document, boolean showAnswers) throws IOException, b45 {
        mz2 paragraph;
        if (questionTextOrResourceId.contains(StringCipher.decrypt("", ""))) {
            paragraph = buildMarkedParagraph(questionTextOrResourceId, new String[]{StringCipher.decrypt(""
                , ""), StringCipher.decrypt("", "")}, 10, false);
        } else {
            if (questionTextOrResourceId.contains(StringCipher.decrypt("", ""))) {
                questionTextOrResourceId = questionTextOrResourceId.replaceAll(StringCipher.decrypt("", "")
                    , "  ").replaceAll(StringCipher.decrypt("", ""), StringCipher.decrypt("", ""))
                    .replaceAll(StringCipher.decrypt("", ""), StringCipher.decrypt("", ""));
            }
            paragraph = (mz2)new mz2(questionTextOrResourceId).i1(10f).W0(nr0.c);
        }
        paragraph.W1(-2f).k2(1.1f);
        if (showAnswers) {
            vc4 tableQuestion = (vc4) ((vc4) new vc4(new xo4[] {xo4.a(92f), xo4.a(8f)}).f2(xo4.a(100f))).H0(wn.d);
            tableQuestion.g2((s20) ((s20) ((s20) ((s20) new s20().X1(4f)).p1(jf4.LEFT)).d2(ts4.BOTTOM))
                .g2((wr1) paragraph.p1(jf4.LEFT)).H0(wn.d));
            tableQuestion.g2((s20) ((s20) ((s20) ((s20) ((s20) ((s20) ((s20) new s20().a2(-1f)).X1(-1f)).Y1(10f)).Z1(-1f)).m1(oq1.RIGHT)).p1(jf4.RIGHT))
                .h2((eu1) new eu1(jv1.a(readImageFile(qId))).m1(oq1.RIGHT)).H0(wn.d));
            if (!BasePdfBuilder.isEmpty(title)) {
                tableQuestion.x2().g2((s20) ((s20)new s20().W1(-2f))
                    .h2(BasePdfBuilder.createImage(TextHelper.normalizeResource(title))).H0(wn.d));
            }
            if (null != options && options.size() > 0) {
                tableQuestion.x2().g2((s20) ((s20)new s20().W1(-2f))
                    .g2(buildOptionList(options)).H0(wn.d));
            }
            tableQuestion.Q1(10f);
            document.D1(tableQuestion);
        } else {
            paragraph.p1(jf4.LEFT);
            paragraph.Q1(10f);
            document.D1(paragraph);
            if (!BasePdfBuilder.isEmpty(title)) {
                document.E1(((eu1)BasePdfBuilder.createImage(TextHelper.normalizeResource(title))).U1(10f));
            }
            if (null != options && options.size() > 0) {
                document.D1(buildOptionList(options));
            }
        }
    }

    public static mz2 buildMarkedParagraph(String content, String[] markers, float fontSize, boolean holdInOnePage) {
        mz2 mz2;
        SparseIntArray placeHolders = new SparseIntArray();
        content = TextHelper.extractMarks(markers, content, placeHolders);
        if (placeHolders.size() == 0) {
            mz2 = (mz2) ((mz2)((new mz2(content))).i1(fontSize)).W0(nr0.c);
            if (holdInOnePage) {
                mz2.E0();
            }
        } else {
            mz2 = (mz2)(((mz2) (mz2)((new mz2()).i1(fontSize))).W0(nr0.c));
            if (holdInOnePage) {
                mz2.E0();
            }
            int startIndex = 0;
            for (int j = 0; j < placeHolders.size(); ++ j) {
                mz2.h2(new hf4(content.substring(startIndex, placeHolders.keyAt(j))));
                mz2.h2((ps1) new hf4(content.substring(placeHolders.keyAt(j), placeHolders.valueAt(j))).w1());
                startIndex = placeHolders.valueAt(j);
            }
            if (startIndex < content.length()) {
                mz2.h2(new hf4(content.substring(startIndex)));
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

    public void removeQuestions(ArrayList removedQuestions) {
        questionList.removeAll(removedQuestions);
    }

    public void configure(ArrayList qList, boolean withAnswers, String filePath, boolean showDetails, String removedPrintIds) throws IOException, b45 {
        questions = qList;
        showAnswers = withAnswers;
        this.showDetails = showDetails;
        imagePath = removedPrintIds;
        generate(filePath);
    }

    public Flowable generateAsync(final String fileName, final boolean showDetails, final String imagePath) {
        return Flowable.just(fileName).map(new Function<String, String>() {
            @Override
            public String apply(String fName) throws IOException, b45 {
                String finalPath = BasePdfBuilder.getOutputDir() + fName;
                QuestionPdfBuilder.this.configure(QuestionPdfBuilder.getQuestionList(QuestionPdfBuilder.this), false, finalPath
                    , showDetails, imagePath);
                return finalPath;
            }
        });
    }

    public void setQuestions(ArrayList qList) {
        questionList.clear();
        questionList.addAll(qList);
    }

    @Override
    public void writeContent(au0 document) throws IOException, b45 {
        document.E1((eu1)BasePdfBuilder.createImage(BasePdfBuilder.generateImageFile(imagePath, (int)fz2.j.p()))
            .U1(50f).V1(50f).m1(oq1.CENTER));
        document.D1((wr1) ((mz2) ((mz2) ((mz2) new mz2(StringCipher.decrypt("", "")).p1(jf4.CENTER)).S1(20f)).m1(oq1.CENTER)).i1(12f));
        document.D1((wr1) ((mz2) ((mz2) ((mz2) new mz2(StringCipher.decrypt("", "")).p1(jf4.CENTER)).S1(20f)).m1(oq1.CENTER)).i1(12f));
        document.D1((wr1) ((mz2) ((mz2) ((mz2) new mz2(StringCipher.decrypt("", "")).p1(jf4.CENTER)).S1(20f)).m1(oq1.CENTER)).i1(12f));

        // 分页
        document.S1(new fb(hb.NEXT_PAGE));

        String preKindStr = null;
        String preMaterialIdStr = null;
        String preParentIdStr = null;
        QuestionBean q;
        for(int i = 0; i < questions.size(); i ++) {
            q = (QuestionBean) questions.get(i);
            if (BannedYearHelper.isBanned(q.getnType(), q.getYear())) {
                ToastManager.getInstance().show(App.getInstance2().getString(R.string.year_banned));
                continue;
            }
            if (preKindStr == null || !preKindStr.equals(q.getBigType())) {
                document.D1(buildCenteredTitle(q.getBigType()));
                preKindStr = q.getBigType();
                Logger2.log(PREF_KEY, preKindStr);
            }
            if ((preMaterialIdStr == null || !preMaterialIdStr.equals(q.getBigQuestion()))
                &&
                    (!TextUtils.isEmpty(q.getBigQuestion()))
                ) {
                document.D1(buildHeading(String.format(StringCipher.decrypt("", ""), TextHelper.toNumeral(q.getBigQuestionNo())
                    , q.getBigQuestion())));
                preMaterialIdStr = q.getBigQuestion();
            }
            if (!TextUtils.isEmpty(q.getLinkTo())) {
                if (!q.getLinkTo().equals(preParentIdStr)) {
                    addPassage(q.getTitle(), q.getPassage(), TextHelper.normalizeResource(q.getResource()), document);
                    preParentIdStr = q.getLinkTo();
                }
            }
            if (TextUtils.isEmpty(q.getQuestion())) {
                addQuestion(q.getId(), String.format(StringCipher.decrypt("", ""), q.getQuestionNo()), q.getSubQuestion(),
                        TextUtils.isEmpty(q.getOption()) ? (new ArrayList<String>())
                                : Arrays.asList(q.getOption().split(StringCipher.decrypt("", ""))), document, showDetails);
            } else {
                addQuestion(q.getId(), String.format(StringCipher.decrypt("", ""), q.getQuestionNo(), q.getQuestion()
                        .replace(StringCipher.decrypt("", ""), StringCipher.decrypt("", ""))), q.getSubQuestion(),
                        TextUtils.isEmpty(q.getOption()) ? (new ArrayList<String>())
                                : Arrays.asList(q.getOption().split(StringCipher.decrypt("", ""))), document, showDetails);
            }
        }
    }

    public void addQuestions(ArrayList loadedQuestions) {
        questionList.addAll(loadedQuestions);
    }

    public abstract static class SingletonHolder {
        public static QuestionPdfBuilder INSTANCE = new QuestionPdfBuilder();
    }
}
