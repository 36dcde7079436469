/*
 * Lets the user pick a text scale with a seek bar while a sample text previews it. The sample's
 * size at load is kept as baseTextSize, and every size shown is that base times the chosen ratio,
 * which is also stored through SettingsHolder. The reset action returns both the preview and the
 * stored scale to a ratio of 1.0.
 */
package com.elsatro.jlpt.modules.setting;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;

import unnamed.SettingsHolder;
import unnamed.TextStyler;

public class TextSizeSettingActivity extends BaseActivity implements View.OnClickListener {
    private TextView exampleText;
    /**
     * Read before applyTextScale runs, so it is the unscaled size in pixels.
     */
    private float baseTextSize;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                onBackPressed();
                break;
            case R.id.tv_other:
                // Restores the unscaled preview size and stores a scale of 1.0.
                exampleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,baseTextSize);
                SettingsHolder.getInstance().setTextScale(1.0f);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_text_size);
        exampleText=findViewById(R.id.examplet_text);
        StringBuilder builder=new StringBuilder();
        // The sample text is the app name repeated 20 times.
        for (int i=0;i<20;i++)
            builder.append(getResources().getString(R.string.app_name));
        exampleText.setText(builder.toString());
        baseTextSize=exampleText.getTextSize();
        SettingsHolder.getInstance().applyTextScale(exampleText);

        TextView title=findViewById(R.id.title_tv);
        TextView action=findViewById(R.id.tv_other);
        action.setText(R.string.test_reset);
        TextStyler.applyStyle(action,8,14,1,2);
        action.setOnClickListener(this);

        title.setText(R.string.test_size_setting_title);

        findViewById(R.id.back).setOnClickListener(this);

        SeekBar seekBar=findViewById(R.id.seekBar);

        // Progress 50 corresponds to a scale of 1.0
        seekBar.setProgress((int)(SettingsHolder.getInstance().getTextScale()*50));
        // The listener is attached after setProgress, and the fromUser check below skips any
        // change made from code, so only drags rescale the preview.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser){
                    // ratio is progress divided by 50, e.g. progress 75 gives 1.5 and progress 25
                    // gives 0.5; the int cast above truncates a stored 1.23 to progress 61.
                    float ratio=progress/50f;
                    exampleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,baseTextSize*ratio);
                    SettingsHolder.getInstance().setTextScale(ratio);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


    }
}
