/*
 * Turns grammar entries into practice items by finding each grammar pattern inside its example
 * sentences. parseAlternatives normalizes a pattern, expands it with expandOptions and
 * expandGroups into every spelled-out form, optionally widens it with variantsOf, and cuts each
 * form into fixed segments with splitSegments. findBestMatch picks the segment list whose pieces
 * all occur in an example and returns start-to-end ranges. findHighlights instead reads ranges
 * from markers already in the text. toPracticeList applies these per grammar with fallbacks, and
 * highlightGrammar renders the ranges as colored spans.
 */
package unnamed;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.elsatro.jlpt.model.biz.grammar.GrammarExampleBean;
import com.elsatro.jlpt.model.biz.grammar.UIGrammarBean;
import com.elsatro.jlpt.model.biz.grammar.UIGrammarExplainBean;
import com.elsatro.jlpt.model.biz.grammar.UIGrammarPractice;
import com.elsatro.jlpt.model.biz.grammar.UIGrammarPracticeExample;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.elsatro.jlpt.R;

public abstract class GrammarUtils {

    public static String[] GRAMMAR_MARKERS = new String[]{
        StringDecoder.a("", ""), StringDecoder.a("", ""), StringDecoder.a("", ""), StringDecoder.a("", ""), StringDecoder.a("", ""), StringDecoder.a("", ""), StringDecoder.a("", ""), StringDecoder.a("", ""), StringDecoder.a("", ""), StringDecoder.a("", ""), StringDecoder.a("", ""), StringDecoder.a("", "")};

    public static String[] ALTERNATES = new String[]{
        StringDecoder.a("", ""), StringDecoder.a("", ""), StringDecoder.a("", ""), StringDecoder.a("", ""), StringDecoder.a("", ""), StringDecoder.a("", ""), StringDecoder.a("", ""), StringDecoder.a("", ""), StringDecoder.a("", ""), StringDecoder.a("", ""), StringDecoder.a("", ""), StringDecoder.a("", "")
    };

    // 用于生成语法变体的可互换片段
    public static String[] VARIANTS = new String[]{
        StringDecoder.a("", ""), StringDecoder.a("", ""), StringDecoder.a("", ""), StringDecoder.a("", ""), StringDecoder.a("", ""), StringDecoder.a("", ""), StringDecoder.a("", ""), StringDecoder.a("", ""), StringDecoder.a("", ""), StringDecoder.a("", ""), StringDecoder.a("", ""), StringDecoder.a("", "")
    };

    /**
     * Returns one or more segment lists per spelled-out form; null or empty input gives an empty
     * list. The replaceAll chain uses regex patterns and runs in order, so each rewrite sees the
     * previous one's output and the space removal comes after the first two. Variants are
     * collected in a separate list and appended only after the loop, because adding to alterations
     * while iterating it would throw ConcurrentModificationException. They are built from the
     * expanded forms only, never from each other.
     */
    public static List<List<String>> parseAlternatives(String markedUpRule, boolean withVariants) {
        if (TextUtils.isEmpty(markedUpRule)) {
            return new ArrayList<>();
        }
        markedUpRule = markedUpRule.replaceAll(StringDecoder.a("", ""), StringDecoder.a("", ""));
        markedUpRule = markedUpRule.replaceAll(StringDecoder.a("", ""), StringDecoder.a("", ""));
        markedUpRule = markedUpRule.replaceAll(" ", "");
        markedUpRule = markedUpRule.replaceAll(StringDecoder.a("", ""), StringDecoder.a("", ""));
        markedUpRule = markedUpRule.replaceAll(StringDecoder.a("", ""), StringDecoder.a("", ""));
        markedUpRule = markedUpRule.replaceAll(StringDecoder.a("", ""), StringDecoder.a("", ""));
        markedUpRule = markedUpRule.replaceAll(StringDecoder.a("", ""), StringDecoder.a("", ""));
        markedUpRule = markedUpRule.replaceAll(StringDecoder.a("", ""), StringDecoder.a("", ""));
        List<List<String>> alternatives = new ArrayList<>();
        List<String> alterations = expandOptions(markedUpRule);
        List<String> blocks = new ArrayList<>();
        // 在展开后的语法中搜索语法变体
        if (withVariants) {
            for (String alt : alterations) {
                blocks.addAll(variantsOf(alt));
            }
        }
        alterations.addAll(blocks);
        // A form can yield several lists when splitSegments splits it into groups, so the result
        // may be longer than alterations.
        for (String alt : alterations) {
            alternatives.addAll(splitSegments(alt));
        }
        return alternatives;
    }

    /**
     * Produces exactly one practice per input grammar, in input order, trying weaker sources step
     * by step. It first uses examples with their own highlight markers, then matches examples
     * against the grammar and gaiji patterns, then repeats with variants. As a last resort the
     * grammar text itself becomes the only example. The grammar explanation joins every explain
     * text with newlines, with none after the last.
     */
    public static ArrayList toPracticeList(ArrayList<UIGrammarBean> grammars) {
        ArrayList<UIGrammarPractice> practices = new ArrayList();
        for (UIGrammarBean grammar : grammars) {
            UIGrammarPractice practice = new UIGrammarPractice();
            practice.setGrammarId(grammar.getId());
            practice.setRank(grammar.getLevel());
            StringBuilder grammarExplain = new StringBuilder();
            for (int j = 0; j < grammar.getExplainBeans().size(); j++) {
                grammarExplain.append(grammar.getExplainBeans().get(j).getExplain());
                if (j < grammar.getExplainBeans().size() - 1) {
                    grammarExplain.append("\n");
                }
            }
            practice.setGrammarExplain(grammarExplain.toString());
            ArrayList<UIGrammarPracticeExample> examples = new ArrayList<>();
            for (UIGrammarExplainBean explainBean : grammar.getExplainBeans()) {
                for (GrammarExampleBean exampleBean : explainBean.getExampleBeanList()) {
                    // 例句本身带有高亮标记时,直接按标记取高亮区间
                    if (exampleBean.getJp().contains(StringDecoder.a("", ""))) {
                        Map<Integer, Integer> highlights = findHighlights(exampleBean.getJp());
                        UIGrammarPracticeExample example = new UIGrammarPracticeExample();
                        example.setCn(exampleBean.getCn());
                        example.setJp(exampleBean.getJp().replaceAll(StringDecoder.a("", ""), ""));
                        example.setRank(grammar.getLevel());
                        example.setHighLights(highlights);
                        example.setFollow(explainBean.getFollow());
                        // Explanation preference, the same in every pass: the explain text; else
                        // the Japanese and Chinese explanations joined by a newline when either is
                        // non-empty; else the scene.
                        if (!TextUtils.isEmpty(explainBean.getExplain())) {
                            example.setExplain(explainBean.getExplain());
                        } else if (!TextUtils.isEmpty(explainBean.getJpExplain()) || !TextUtils.isEmpty(explainBean.getCnExplain())) {
                            example.setExplain(explainBean.getJpExplain() + "\n" + explainBean.getCnExplain());
                        } else {
                            example.setExplain(explainBean.getScene());
                        }
                        examples.add(example);
                    }
                }
            }
            // If any example carried markers, the matching passes are skipped for the whole
            // grammar, so unmarked examples of that grammar are left out.
            if (examples.size() > 0) {
                practice.setExampleArrayList(examples);
                practices.add(practice);
            } else {
                // 会先返回一个列表,包含每种语法的表达
                List<List<String>> alternatives = parseAlternatives(grammar.getGrammar(), false);
                // 会把gaiji里的语法也收集起来
                if (!TextUtils.isEmpty(grammar.getGaiji())) {
                    alternatives.addAll(parseAlternatives(grammar.getGaiji(), false));
                }
                int maxRate = 0; // 例句的总数
                for (UIGrammarExplainBean explainBean : grammar.getExplainBeans()) {
                    for (GrammarExampleBean exampleBean : explainBean.getExampleBeanList()) {
                        maxRate++;
                        // 针对一句例句在所有的语法中匹配,并且将分歧最小的语法作为最佳匹配
                        Map<Integer, Integer> highLights = findBestMatch(exampleBean.getJp().replaceAll(StringDecoder.a("", ""), ""), alternatives);
                        if (highLights.size() > 0) {
                            UIGrammarPracticeExample example = new UIGrammarPracticeExample();
                            example.setCn(exampleBean.getCn());
                            example.setJp(exampleBean.getJp().replaceAll(StringDecoder.a("", ""), ""));
                            example.setRank(grammar.getLevel());
                            example.setHighLights(highLights);
                            example.setFollow(explainBean.getFollow());
                            if (!TextUtils.isEmpty(explainBean.getExplain())) {
                                example.setExplain(explainBean.getExplain());
                            } else if (!TextUtils.isEmpty(explainBean.getJpExplain()) || !TextUtils.isEmpty(explainBean.getCnExplain())) {
                                example.setExplain(explainBean.getJpExplain() + "\n" + explainBean.getCnExplain());
                            } else {
                                example.setExplain(explainBean.getScene());
                            }
                            examples.add(example);
                        }
                    }
                }
                if (examples.size() > 0) {
                    practice.setExampleArrayList(examples);
                    practices.add(practice);
                } else if (maxRate > 0) {
                    // 有例句但都没匹配上时,加入语法变体再匹配一次
                    List<List<String>> alternatives1 = parseAlternatives(grammar.getGrammar(), true);
                    if (!TextUtils.isEmpty(grammar.getGaiji())) {
                        alternatives1.addAll(parseAlternatives(grammar.getGaiji(), true));
                    }
                    for (UIGrammarExplainBean explainBean : grammar.getExplainBeans()) {
                        for (GrammarExampleBean exampleBean : explainBean.getExampleBeanList()) {
                            Map<Integer, Integer> highLights = findBestMatch(exampleBean.getJp().replaceAll(StringDecoder.a("", ""), ""), alternatives1);
                            if (highLights.size() > 0) {
                                UIGrammarPracticeExample example = new UIGrammarPracticeExample();
                                example.setCn(exampleBean.getCn());
                                example.setJp(exampleBean.getJp().replaceAll(StringDecoder.a("", ""), ""));
                                example.setRank(grammar.getLevel());
                                example.setHighLights(highLights);
                                example.setFollow(explainBean.getFollow());
                                if (!TextUtils.isEmpty(explainBean.getExplain())) {
                                    example.setExplain(explainBean.getExplain());
                                } else if (!TextUtils.isEmpty(explainBean.getJpExplain()) || !TextUtils.isEmpty(explainBean.getCnExplain())) {
                                    example.setExplain(explainBean.getJpExplain() + "\n" + explainBean.getCnExplain());
                                } else {
                                    example.setExplain(explainBean.getScene());
                                }
                                examples.add(example);
                            }
                        }
                    }
                    if (examples.size() > 0) {
                        practice.setExampleArrayList(examples);
                        practices.add(practice);
                    } else {
                        // 仍然没有高亮成功,则将语法本身当做例句
                        UIGrammarPracticeExample example = new UIGrammarPracticeExample();
                        // The fallback example holds the grammar text instead of a sentence, has
                        // no highlight map, and gets the joined explanation only when that is
                        // non-empty.
                        example.setGrammar(grammar.getGrammar());
                        example.setRank(grammar.getLevel());
                        if (!TextUtils.isEmpty(practice.getGrammarExplain())) {
                            example.setExplain(practice.getGrammarExplain());
                        }
                        examples.add(example);
                        practice.setExampleArrayList(examples);
                        practices.add(practice);
                    }
                } else {
                    // 没有任何例句,将语法当做例句
                    UIGrammarPracticeExample example = new UIGrammarPracticeExample();
                    example.setGrammar(grammar.getGrammar());
                    example.setRank(grammar.getLevel());
                    if (!TextUtils.isEmpty(practice.getGrammarExplain())) {
                        example.setExplain(practice.getGrammarExplain());
                    }
                    examples.add(example);
                    practice.setExampleArrayList(examples);
                    practices.add(practice);
                }
            }
        }
        return practices;
    }

    public static final String DEFAULT_TEXT = StringDecoder.a("", "");

    /**
     * Collects ranges from paired start and end markers, keyed by start with the end as value.
     * Positions are shifted back by off, which grows by 2 before each pair after the first, so
     * they refer to the text once markers are stripped. For example, a pair at 3 and 7 gives 3 to
     * 6, and a second pair at 10 and 14 gives 8 to 11. Scanning stops at a start marker with no
     * end marker after it, or when no start marker follows. Text without a start marker gives an
     * empty map.
     */
    public static Map<Integer, Integer> findHighlights(String example) {
        Map<Integer, Integer> hls = new HashMap<>();
        int index = 0;
        // 按起止标记计算去掉标记后的高亮区间
        index = example.indexOf(StringDecoder.a("", ""), index);
        int off = 0;
        if (index >= 0) {
            while (true) {
                int rg = example.indexOf(StringDecoder.a("", ""), index);
                if (rg > 0) {
                    hls.put(index - off, rg - off - 1);
                    index = example.indexOf(StringDecoder.a("", ""), rg);
                    if (index != -1) {
                        off = off + 2;
                        continue;
                    }
                }
                break;
            }
        }
        return hls;
    }

    /**
     * Uses the same candidates as the second pass of toPracticeList, without variants, so an
     * example that matches only a variant comes back unstyled. Each range colors from its key up
     * to, but not including, its value. The exclusive-exclusive flag keeps text inserted at either
     * edge uncolored. With no match the builder is returned as plain text.
     */
    public static Spannable highlightGrammar(UIGrammarBean grammar, String example) {
        // 会先返回一个列表,包含每种语法的表达
        List<List<String>> ruleSets = parseAlternatives(grammar.getGrammar(), false);
        // 会把gaiji里的语法也收集起来
        if (!TextUtils.isEmpty(grammar.getGaiji())) {
            ruleSets.addAll(parseAlternatives(grammar.getGaiji(), false));
        }
        // 针对一句例句在所有的语法中匹配,并且将分歧最小的语法作为最佳匹配
        Map<Integer, Integer> hls = findBestMatch(example, ruleSets);
        SpannableStringBuilder styled = new SpannableStringBuilder(example);
        for (Map.Entry<Integer, Integer> hl : hls.entrySet()) {
            styled.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(R.color.text_select)), hl.getKey(), hl.getValue(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return styled;
    }

    /**
     * 把一条规则切分成若干片段列表,遇到分组分隔时递归处理每一组。
     *
     * @return 每组规则对应一个片段列表
     */
    public static List<List<String>> splitSegments(String rule) {
        // Each piece cut out by the group separator becomes its own list, and findBestMatch scores
        // every list as a separate candidate.
        List<List<String>> segs = new ArrayList<>();
        if (rule.contains(StringDecoder.a("", ""))) {
            for (String block : rule.split(StringDecoder.a("", ""))) {
                segs.addAll(splitSegments(block));
            }
        } else {
            int index = 0;
            String split = StringDecoder.a("", "");
            Matcher matcher = Pattern.compile(split).matcher(rule);
            List<String> seg = new ArrayList<>();
            while (matcher.find()) {
                int st = matcher.start();
                // The test is on the match start, not on the text between matches: text from the
                // previous match end is split on the separator into several segments. Back-to-back
                // matches add an empty piece here, and that piece is removed below.
                if (st > 0) {
                    seg.addAll(Arrays.asList(rule.substring(index, matcher.start()).split(StringDecoder.a("", ""))));
                }
                // 匹配到的部分去掉首尾各一个字符后整体作为一个片段
                seg.add(rule.substring(matcher.start() + 1, matcher.end() - 1));
                index = matcher.end();
            }
            if (seg.size() > 0) {
                if (index < rule.length()) {
                    // 把最后一次匹配之后剩下的部分加进来
                    seg.add(rule.substring(index));
                }
            } else {
                // 没有匹配时直接分隔
                List<String> X = Arrays.asList(rule.split(StringDecoder.a("", "")));
                seg.addAll(X);
            }
            // 去掉所有空片段
            while (seg.remove("")) {
            }
            // remove takes out one empty string per call and returns false once none remain, so
            // the loop above clears them all. A list can end up empty and is still added.
            segs.add(seg);
        }
        return segs;
    }

    /**
     * 展开规则中第一处选项,每个选项各得一句,结果中仍带标记的再递归展开
     *
     * @return 展开后的所有规则
     */
    public static List<String> expandOptions(String rule) {
        // Only the first match of the option pattern is expanded per call. Prefix, options and
        // suffix take numbered slots from 0 to histos-1: frag holds fixed text and seq holds the
        // option list at its own slot. For example, prefix A, options x and y and suffix B give
        // AxB and AyB. Strings still carrying the option marker recurse. All results then pass
        // through expandGroups, so group markers are expanded only after every option is.
        List<String> optionsExpanded = new ArrayList<>();
        List<String> burst = new ArrayList<>();
        if (rule.contains(StringDecoder.a("", ""))) {
            int index = 0;
            String split = StringDecoder.a("", "");
            Matcher matcher = Pattern.compile(split).matcher(rule);
            Map<Integer, String> frag = new HashMap<>();
            Map<Integer, List<String>> seq = new HashMap<>();
            int histos = 0;
            // The pattern must match whenever the contains test passed; otherwise seq stays empty
            // and the next() call below throws NoSuchElementException.
            if (matcher.find()) {
                int st = matcher.start();
                if (st > 0) {
                    // 把匹配前的部分搜集起来
                    frag.put(histos++, rule.substring(0, matcher.start()));
                }
                // The match body, with its first and last characters dropped, is split into
                // options and copied into an ArrayList, because the fixed-size list from
                // Arrays.asList cannot support remove(0).
                seq.put(histos++, new ArrayList<String>(Arrays.asList(rule.substring(matcher.start() + 1, matcher.end() - 1).split(StringDecoder.a("", "")))));
                index = matcher.end();
            }
            if (index < rule.length()) {
                // 如果有尾部把尾部搜集起来
                frag.put(histos++, rule.substring(index));
            }
            // 每个选项各拼出一句
            int seqThreads = seq.get(seq.keySet().iterator().next()).size();
            for (int i = 0; i < seqThreads; i++) {
                StringBuilder nBurst = new StringBuilder();
                for (int j = 0; j < histos; j++) {
                    if (frag.get(j) != null) {
                        nBurst.append(frag.get(j));
                    } else {
                        // remove(0) consumes the options in order, so pass i takes option i and
                        // the loop count equals the option count.
                        nBurst.append(seq.get(j).remove(0));
                    }
                }
                burst.add(nBurst.toString());
            }
            // 仍带标记的句子继续展开
            for (String b : burst) {
                if (b.contains(StringDecoder.a("", ""))) {
                    // 对每一句继续做递归
                    optionsExpanded.addAll(expandOptions(b));
                } else {
                    optionsExpanded.add(b);
                }
            }
            // 等待递归结束后清空为最终的大burst
            burst.clear();
            burst.addAll(optionsExpanded);
            optionsExpanded = new ArrayList<>();
            // Second stage: group markers are expanded only in strings that no longer hold option
            // markers.
            for (String b : burst) {
                if (b.contains(StringDecoder.a("", ""))) {
                    optionsExpanded.addAll(expandGroups(b));
                } else {
                    optionsExpanded.add(b);
                }
            }
        } else if (rule.contains(StringDecoder.a("", ""))) {
            // A rule with group markers but no option marker skips option handling entirely.
            optionsExpanded.addAll(expandGroups(rule));
        } else {
            // 无需展开
            optionsExpanded.add(rule);
        }

        return optionsExpanded;
    }

    /**
     * 展开规则中第一处可省略的分组,另加一句只含固定部分的结果,再递归展开
     */
    public static List<String> expandGroups(String rule) {
        // Expands only the first group match per call. It gives one string per option, with fixed
        // text wrapped around that option, plus one string with the group left out, so n options
        // yield n+1 strings. For example, A, options x and y, and B give the two wrapped forms and
        // AB. Strings still carrying the group marker recurse. As in expandOptions, the pattern
        // must match on entry, or next() finds no slot.
        List<String> burst = new ArrayList<>();
        int index = 0;
        String split = StringDecoder.a("", "");
        Matcher matcher = Pattern.compile(split).matcher(rule);
        Map<Integer, String> frag = new HashMap<>();
        Map<Integer, List<String>> seq = new HashMap<>();
        int histos = 0;
        if (matcher.find()) {
            int st = matcher.start();
            if (st > 0) {
                frag.put(histos++, rule.substring(0, matcher.start()));
            }
            seq.put(histos++, new ArrayList<String>(Arrays.asList(rule.substring(matcher.start() + 1, matcher.end() - 1).split(StringDecoder.a("", "")))));
            index = matcher.end();
        }
        if (index < rule.length()) {
            frag.put(histos++, rule.substring(index));
        }
        // 每个选项各拼出一句
        int seqThreads = seq.get(seq.keySet().iterator().next()).size();
        for (int i = 0; i < seqThreads; i++) {
            StringBuilder nBurst = new StringBuilder();
            for (int j = 0; j < histos; j++) {
                if (frag.get(j) != null) {
                    nBurst.append(frag.get(j));
                } else {
                    // 与expandOptions不同,选项前后各追加一段固定文本
                    nBurst.append(StringDecoder.a("", ""));
                    nBurst.append(seq.get(j).remove(0));
                    nBurst.append(StringDecoder.a("", ""));
                }
            }
            burst.add(nBurst.toString());
        }
        // 再加一句只含固定部分的结果
        StringBuilder nBurst = new StringBuilder();
        for (int j = 0; j < histos; j++) {
            if (frag.get(j) != null) {
                nBurst.append(frag.get(j));
            }
        }
        // The omitted form keeps only the frag slots; when the group starts the rule and nothing
        // follows it, this is the empty string.
        burst.add(nBurst.toString());

        List<String> newBurst = new ArrayList<>();
        for (String exProx : burst) {
            if (exProx.contains(StringDecoder.a("", ""))) {
                newBurst.addAll(expandGroups(exProx));
            } else {
                newBurst.add(exProx);
            }
        }
        return newBurst;
    }


    /**
     * Takes the last VARIANTS entry the rule contains, since later hits overwrite PRE_SUF. It
     * returns one rewritten rule for each other entry, replacing every literal occurrence
     * (String.replace, not a regex). With the twelve entries that is at most eleven rules. Entries
     * equal to the chosen one are skipped, and a rule containing none gives an empty list.
     */
    public static List<String> variantsOf(String rule) {
        List<String> blocks = new ArrayList<>();
        String PRE_SUF = null;
        for (String v : VARIANTS) {
            if (rule.contains(v)) {
                PRE_SUF = v;
            }
        }
        if (!TextUtils.isEmpty(PRE_SUF)) {
            for (String v : VARIANTS) {
                if (!v.equals(PRE_SUF)) {
                    blocks.add(rule.replace(PRE_SUF, v));
                }
            }
        }
        return blocks;
    }

    /**
     * Scores each segment list by how many of its segments are missing from the example. Each
     * segment is searched from just after the previous hit; a miss sets offset to -1, so the next
     * search restarts at 0. Ranges map a start to an exclusive end: in abcde the list b, d finds 1
     * to 2 and 3 to 4 and misses none. A lower miss count replaces the best. Among lists missing
     * none, the one with more found segments wins; other ties keep the earlier list.
     */
    public static Map<Integer, Integer> findBestMatch(String example, List<List<String>> sets) {
        Map<Integer, Integer> matched = new HashMap<>();
        // bestMatch holds the fewest missing segments seen so far, and matchRate the found count
        // of that best list; no lists leaves it at MAX_VALUE.
        int bestMatch = Integer.MAX_VALUE;
        int matchRate = 0;
        for (int i = 0; i < sets.size(); i++) {
            List<String> set = sets.get(i);
            int currentMatch = 0;
            int offset = -1;
            Map<Integer, Integer> tracking = new HashMap<>();
            for (int n = 0; n < set.size(); n++) {
                offset = example.indexOf(set.get(n), offset + 1);
                if (offset >= 0) {
                    currentMatch++;
                    int length = set.get(n).length();
                    tracking.put(offset, offset + length);
                }
            }
            // 如果这个语法集合的分歧不大于现在的最优
            if (set.size() - currentMatch <= bestMatch) {
                // 分歧更小时直接替换
                if (set.size() - currentMatch < bestMatch) {
                    matched.clear();
                    matched.putAll(tracking);
                    System.out.println(i);
                    bestMatch = set.size() - currentMatch;
                    matchRate = currentMatch;
                } else if (currentMatch > matchRate && set.size() - currentMatch == 0) {
                    // 分歧都是0时,选择匹配片段多的那个
                    matched.clear();
                    matched.putAll(tracking);
                    System.out.println(i);
                    bestMatch = set.size() - currentMatch;
                    matchRate = currentMatch;
                }
            }
        }
        // 只有完全匹配的语法规则才返回高亮
        if (bestMatch == 0) {
            // Ranges are returned only when the best list missed nothing. An empty segment list
            // also scores zero, but any full match with at least one found segment, before or
            // after it, takes precedence.
            return matched;
        } else {
            return new HashMap<>();
        }
    }

}
