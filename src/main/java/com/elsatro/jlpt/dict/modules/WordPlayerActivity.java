/*
 * A word-list activity that adds nothing to creation, sets no layout, returns no touch-target root
 * and ignores selected text.
 */
package com.elsatro.jlpt.dict.modules;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.elsatro.jlpt.base.BaseWordListActivity;

public final class WordPlayerActivity extends BaseWordListActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View getTouchTargetRoot() {
        return null;
    }

    @Override
    public void onTextSelected(String word) {

    }
}
