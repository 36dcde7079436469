/*
 * Gson type token for HashMap<String, Integer>, used to parse recorded answers keyed by question
 * id.
 */
package com.elsatro.jlpt.modules.exam.simulate;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class IntegerMapToken extends TypeToken<HashMap<String, Integer>> {
    public final QuestionLoadTask owner;

    public IntegerMapToken(QuestionLoadTask owner) {
        this.owner = owner;
    }
}
