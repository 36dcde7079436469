/*
 * Shows the transformed forms of one word as a list. launch packs the word and a rule into the
 * intent. onCreate sets the layout, shows a banner when ads are enabled, and sets up the bottom
 * bar and help button. It then passes the word and rule to ExplainHighlighter.highlight. A null or
 * empty result ends the activity with a toast; otherwise each row pairs a title from
 * ExplainHighlighter.keys with its value in the returned map, and the help button opens a tip
 * overlay built from three intro strings.
 */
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

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseTextSelectionActivity;
import com.elsatro.jlpt.utils.ad.ADManager;

import java.util.HashMap;

import unnamed.AdBanner;
import unnamed.ExplainHighlighter;
import unnamed.StringDecoder;
import unnamed.TipOverlay2;
import unnamed.ToastManager;

public class WordTransformActivity extends BaseTextSelectionActivity implements View.OnClickListener {

    /**
     * Intent keys shared by launch, which writes them, and initList, which reads them back.
     */
    public static final String EXTRA_WORD_TEXT = StringDecoder.decode("", "");
    public static final String EXTRA_RULE_TYPE = StringDecoder.decode("", "");

    /**
     * The row count is the map size, while titles are taken from ExplainHighlighter.keys by
     * position. So keys fixes the row order and must have at least map.size() entries, and a title
     * absent from the map passes a null subtitle.
     */
    public static class WordTransformAdapter extends RecyclerView.Adapter<WordTransformAdapter.WordTransformViewHolder> {

        public HashMap map;

        public WordTransformAdapter(HashMap map) {
            this.map = map;
        }

        @Override
        public WordTransformViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new WordTransformViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_word_transform_list_item, parent, false));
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
                titleView = itemView.findViewById(R.id.tv_name);
                subtitleView = itemView.findViewById(R.id.tv_content);
            }

            public void bind(String title, String subtitle) {
                titleView.setText(title);
                subtitleView.setText(subtitle);
            }
        }
    }

    /**
     * Also returned as the touch-target root for text selection.
     */
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_transform);

        // initList runs last because it may finish the activity when there is nothing to show.
        showTransformAd();
        initList();
    }

    private void showTransformAd() {
        if (ADManager.getInstance().shouldShowAds()) {
            AdBanner adBanner = new AdBanner(findViewById(R.id.ad_container));
            adBanner.show(this);
        }
        // Passes this as the listener, so bottom-bar clicks reach onClick.
        showBottomBar(getString(R.string.word_transform_title), this);

        TextView tips = findViewById(R.id.tv_right);
        tips.setOnClickListener(this);
        tips.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ios_home_indicator_doubt, 0, 0, 0);
    }

    private void initList() {
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // The word extra must be present, since contains is called on it directly; only the part
        // before the first decoded separator is transformed.
        String word = getIntent().getStringExtra(EXTRA_WORD_TEXT);
        if (word.contains(StringDecoder.decode("", ""))) word = word.split(StringDecoder.decode("", ""))[0];
        HashMap map = ExplainHighlighter.highlight(word, (ExplainHighlighter.HighlightInfo) getIntent().getSerializableExtra(EXTRA_RULE_TYPE));
        // On a null or empty result the toast shows and finish is called, leaving the list without
        // an adapter while the activity closes.
        if (map == null || map.size() <= 0) {
            ToastManager.getInstance().show(getString(R.string.word_transform_no));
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
            case R.id.img_left:
                onBackPressed();
                break;
            case R.id.tv_right:
                showTipsOverlay();
                break;
        }
    }

    private void showTipsOverlay() {
        // The message is the break string followed by the two intro parts, in that order.
        SpannableStringBuilder verbInf = new SpannableStringBuilder(getString(R.string.word_transform_intro_break));
        verbInf.append(getString(R.string.word_transform_intro_1));
        verbInf.append(getString(R.string.word_transform_intro_2));
        // Both overrides only call super, so the overlay keeps the adapter's default listener
        // behavior.
        TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
            @Override
            public void onPreviousClicked() {
                super.onPreviousClicked();
            }

            @Override
            public void onDoneClicked() {
                super.onDoneClicked();
            }
        }).showMessage(this, false, verbInf, getString(R.string.word_transform_intro_understand));
    }

    /**
     * initList reads the rule back with getSerializableExtra and casts it to HighlightInfo, so the
     * extra keys and types here must match that read.
     */
    public static void launch(Activity activity, String word, ExplainHighlighter.HighlightInfo rule) {
        Intent intent = new Intent(activity, WordTransformActivity.class);
        intent.putExtra(EXTRA_WORD_TEXT, word);
        intent.putExtra(EXTRA_RULE_TYPE, rule);
        activity.startActivity(intent);
    }
}
