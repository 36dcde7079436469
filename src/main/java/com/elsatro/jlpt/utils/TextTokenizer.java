/*
 * Wraps a kuromoji Tokenizer that is built on a single-thread background executor when the
 * singleton is first created. Callers either get an empty result until it is ready (tokenize,
 * tokenizeSurfaces and tokenizeToMap) or block until construction succeeds or fails
 * (tokenizeWhenReady). Token lists become maps from surface text to hiragana readings through
 * SequenceAligner, and applyReadings writes such readings into text through WordDatabase.
 */
package com.elsatro.jlpt.utils;

import android.text.TextUtils;

import com.atilika.kuromoji.ipadic.Token;
import com.atilika.kuromoji.ipadic.Tokenizer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import unnamed.Logger2;
import unnamed.SequenceAligner;
import unnamed.StringDecoder;
import unnamed.WordDatabase;

/**
 * 文本分词工具类
 * 使用kuromoji分析器对日语文本进行分词处理
 * 用于读音标注、分词分析等功能
 */
public class TextTokenizer {

    /**
     * 可分词接口
     * 用于标记需要进行分词的对象
     */
    public interface Tokenizable {
        boolean isTokenized();

        void setTokenized(boolean b);

        HashMap getTokenizeTargets();
    }

    /**
     * 单例实例
     * volatile确保多线程环境下的可见性
     */
    public static volatile TextTokenizer instance;

    /**
     * Kuromoji分词器对象
     * volatile确保可见性
     */
    public volatile Tokenizer tokenizer;

    /**
     * 分词器是否已准备就绪
     */
    public boolean tokenizerReady;

    /**
     * 分词器初始化失败
     */
    public volatile boolean tokenizerFailed;

    /**
     * 单线程执行器，用于后台初始化分词器
     */
    public final Executor executor = Executors.newSingleThreadExecutor();

    /**
     * 构造函数
     * 在后台线程初始化Kuromoji分词器
     */
    public TextTokenizer() {
        // 在子线程中初始化分词器
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Catching Throwable rather than only Exception means any failure sets
                    // tokenizerFailed, so tokenizeWhenReady returns an empty list instead of
                    // polling forever.
                    tokenizer = new Tokenizer();
                    tokenizerReady = true;
                } catch (Throwable e) {
                    tokenizerFailed = true;
                    Logger2.logError(e);
                }
            }
        });
    }

    /**
     * 获取单例实例
     * 使用双重检查锁定模式确保线程安全
     *
     * @return TextTokenizer单例实例
     */
    public static TextTokenizer getInstance() {
        if (instance == null) {
            synchronized (TextTokenizer.class) {
                if (instance == null) {
                    instance = new TextTokenizer();
                }
            }
        }
        return instance;
    }

    public HashMap tokenizeToMap(String text) {
        // Uses the non-blocking tokenize, so before the tokenizer is ready this returns an empty
        // map.
        return buildReadingMap(tokenize(text));
    }

    /**
     * 构建文本到读音的映射关系
     *
     * @param text    文本
     * @param reading 读音文本
     * @return 映射表
     */
    public HashMap buildMap(String text, String reading) {
        return SequenceAligner.diffToMap(text, reading, text);
    }

    /**
     * 从分词结果构建读音映射表
     *
     * @param tokens 分词结果列表
     * @return 读音映射表
     */
    public HashMap buildReadingMap(List tokens) {
        HashMap replacements = new HashMap<String, String>();
        for (int i = 0; i < tokens.size(); i++) {
            // Tokens of one part-of-speech class are skipped, as are tokens whose reading is
            // empty, equals a fixed marker or equals the surface text.
            if (StringDecoder.decode("", "").equals(((Token) tokens.get(i)).getPartOfSpeechLevel1())) {
                continue;
            }
            // 获取读音
            String reading = ((Token) tokens.get(i)).getReading();
            if (TextUtils.isEmpty(reading) || StringDecoder.decode("", "").equals(reading) || reading.equals(((Token) tokens.get(i)).getSurface())) {
                continue;
            }
            // 转换为平假名
            reading = DictStringUtils.toHiraganaReading(reading);
            // The reading is aligned against the surface, with the base form also passed in;
            // putAll merges the pairs, so a later token overwrites an earlier key.
            replacements.putAll(SequenceAligner.diffToMap(((Token) tokens.get(i)).getSurface(), reading, ((Token) tokens.get(i)).getBaseForm()));
        }
        return replacements;
    }

    public Executor getExecutor() {
        return executor;
    }

    /**
     * 检查分词器是否已准备就绪
     *
     * @return true表示已准备就绪
     */
    public boolean isTokenizerReady() {
        return tokenizerReady;
    }

    /**
     * 对文本应用读音替换
     *
     * @param text         原始文本
     * @param replacements 替换映射表
     * @return 处理后的文本
     */
    public String applyReadings(String text, HashMap replacements) {
        // Text is returned unchanged when it has no kanji, when there are no replacements, or when
        // it is at most five characters and matches exactly one word in WordDatabase; only
        // otherwise are the replacements applied.
        if (!DictStringUtils.containsKanji(text) || replacements.size() == 0) {
            return text;
        }
        if (text.length() <= 5 && WordDatabase.getInstance().countWordMatches(text) == 1) {
            return text;
        }
       return WordDatabase.applyReplacements(text, replacements);
    }

    /**
     * 从分词结果中提取表面形式
     *
     * @param tokens         分词结果
     * @param bFormKanjiList 可选参数，存储基本形式
     * @return 表面形式列表
     */
    public List extractSurfaces(List tokens, List bFormKanjiList) {
        List kanjiList = new ArrayList<String>();
        // When bFormKanjiList is given it is appended to in step with the returned list, so index
        // i in both lists refers to the same token.
        for (int i = 0; i < tokens.size(); i++) {
            kanjiList.add(((Token) tokens.get(i)).getSurface());
            if (bFormKanjiList != null) {
                bFormKanjiList.add(((Token) tokens.get(i)).getBaseForm());
            }
        }
        return kanjiList;
    }

    /**
     * 普通分词方法（分词器已准备就绪时使用）
     *
     * @param target 待分词文本
     * @return 分词结果列表
     */
    public List tokenize(String target) {
        // Does not wait: while the tokenizer is still being built, or after its construction
        // failed, this returns an empty list.
        if (tokenizerReady) {
            return tokenizer.tokenize(target);
        } else {
            return new ArrayList<Token>();
        }
    }

    /**
     * 阻塞式分词方法（等待分词器初始化结束）
     *
     * @param target 待分词文本
     * @return 分词结果列表，初始化失败时为空
     */
    public List tokenizeWhenReady(String target) {
        // 阻塞等待分词器初始化结束
        while (tokenizer == null && !tokenizerFailed) {
            try {
                Thread.sleep(20);
            } catch (Exception e) {
                Logger2.logError(e);
            }
        }
        return tokenizer == null ? new ArrayList<Token>() : tokenizer.tokenize(target);
    }

    /**
     * 分词并提取表面形式
     *
     * @param target         待分词文本
     * @param bFormKanjiList 可选参数，存储基本形式
     * @return 表面形式列表
     */
    public List tokenizeSurfaces(String target, List bFormKanjiList) {
        // Same readiness rule as tokenize: no waiting, an empty list while not ready, and
        // bFormKanjiList is then left untouched.
        if (tokenizerReady) {
            List tokens = tokenizer.tokenize(target);
            return extractSurfaces(tokens, bFormKanjiList);
        } else {
            return new ArrayList<String>();
        }
    }
}
