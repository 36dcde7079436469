package com.elsatro.jlpt.dict.modules;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.base.BaseTextSelectionActivity;
import com.elsatro.jlpt.utils.ad.ADManager;

import java.util.HashMap;

import unnamed.AdBanner;
import unnamed.ExplainHighlighter;
import unnamed.StringDecoder;
import unnamed.TipOverlay2;
import unnamed.ToastManager;

public class WordTransformActivity extends BaseTextSelectionActivity implements View.OnClickListener {

    public static final String EXTRA_WORD_TEXT = StringDecoder.decode("", "");
    public static final String EXTRA_RULE_TYPE = StringDecoder.decode("", "");

    public static class WordTransformAdapter extends RecyclerView.Adapter<WordTransformAdapter.WordTransformViewHolder> {

        public HashMap map;

        public WordTransformAdapter(HashMap map) {
            this.map = map;
        }

        @Override
        public WordTransformViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new WordTransformViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131493326, parent, false));
        }

        @Override
        public void onBindViewHolder(WordTransformViewHolder holder, int position) {
            bindItem(holder, position);
        }

        public void bindItem(WordTransformViewHolder holder, int position) {
            String title = ExplainHighlighter.keys[position];
            holder.bind(title, (String) map.get(title));
        }

        @Override
        public int getItemCount() {
            return map.size();
        }

        public static class WordTransformViewHolder extends RecyclerView.ViewHolder {

            public TextView titleView;
            public TextView subtitleView;

            public WordTransformViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(2131297664);
                subtitleView = itemView.findViewById(2131297411);
            }

            public void bind(String title, String subtitle) {
                titleView.setText(title);
                subtitleView.setText(subtitle);
            }
        }
    }

    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493015);

        showTransformAd();
        initList();
    }

    private void showTransformAd() {
        if (ADManager.getInstance().shouldShowAds()) {
            AdBanner adBanner = new AdBanner(findViewById(2131296324));
            adBanner.show(this);
        }
        showBottomBar(getString(2131823828), this);

        TextView tips = findViewById(2131297800);
        tips.setOnClickListener(this);
        tips.setCompoundDrawablesWithIntrinsicBounds(2131231117, 0, 0, 0);
    }

    private void initList() {
        recyclerView = findViewById(2131297063);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        String word = getIntent().getStringExtra(EXTRA_WORD_TEXT);
        if (word.contains(StringDecoder.decode("", ""))) word = word.split(StringDecoder.decode("", ""))[0];
        HashMap map = ExplainHighlighter.highlight(word, (ExplainHighlighter.HighlightInfo) getIntent().getSerializableExtra(EXTRA_RULE_TYPE));
        if (map == null || map.size() <= 0) {
            ToastManager.getInstance().show(getString(2131823827));
            finish();
        }
        else recyclerView.setAdapter(new WordTransformAdapter(map));
    }

    @Override
    public View getTouchTargetRoot() {
        return recyclerView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case 2131296592:
                onBackPressed();
                break;
            case 2131297800:
                showTipsOverlay();
                break;
        }
    }

    private void showTipsOverlay() {
        SpannableStringBuilder verbInf = new SpannableStringBuilder(getString(2131823825));
        verbInf.append(getString(2131823823));
        verbInf.append(getString(2131823824));
        TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
            @Override
            public void onPreviousClicked() {
                super.onPreviousClicked();
            }

            @Override
            public void onDoneClicked() {
                super.onDoneClicked();
            }
        }).showMessage(this, false, verbInf, getString(2131823826));
    }

    public static void launch(Activity activity, String word, ExplainHighlighter.HighlightInfo rule) {
        Intent intent = new Intent(activity, WordTransformActivity.class);
        intent.putExtra(EXTRA_WORD_TEXT, word);
        intent.putExtra(EXTRA_RULE_TYPE, rule);
        activity.startActivity(intent);
    }
}
