package com.elsatro.jlpt.utils;

import static org.junit.Assert.assertTrue;

import com.atilika.kuromoji.ipadic.Tokenizer;

import java.util.List;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExamApp.class, shadows = TextTokenizerTest.FailingTokenizer.class,
        instrumentedPackages = "com.atilika.kuromoji.ipadic")
public class TextTokenizerTest {

    // The dictionary cannot be loaded: building the tokenizer fails.
    @Implements(Tokenizer.class)
    public static class FailingTokenizer {
        @Implementation
        protected void __constructor__() {
            throw new IllegalStateException("no dictionary");
        }
    }

    @Test(timeout = 10000)
    public void waitingForATokenizerThatFailedToBuildEndsWithNoTokens() throws Exception {
        // The wait runs on a thread of its own, as it ignores the interrupt that ends a timed-out test.
        TextTokenizer tokenizer = new TextTokenizer();
        FutureTask<List> tokens = new FutureTask<>(() -> tokenizer.tokenizeWhenReady("日本語"));
        Thread caller = new Thread(tokens);
        caller.setDaemon(true);
        caller.start();
        assertTrue(tokens.get().isEmpty());
    }
}
