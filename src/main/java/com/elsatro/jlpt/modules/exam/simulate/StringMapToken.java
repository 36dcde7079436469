/*
 * Gson type token for Map<String, String>, used to parse option JSON from a restored record.
 */
package com.elsatro.jlpt.modules.exam.simulate;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StringMapToken extends TypeToken<Map<String, String>> {
    public final QuestionLoadTask owner;

    public StringMapToken(QuestionLoadTask owner) {
        this.owner = owner;
    }
}
