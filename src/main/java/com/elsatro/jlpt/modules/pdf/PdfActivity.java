/*
 * Bare activity that only runs BaseActivity's creation and sets no layout.
 */
package com.elsatro.jlpt.modules.pdf;

import android.os.Bundle;

import com.elsatro.jlpt.base.BaseActivity;

public class PdfActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
