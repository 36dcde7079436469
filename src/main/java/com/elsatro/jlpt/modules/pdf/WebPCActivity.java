/*
 * Shows a page id, a decoded text and an image generated for that id, and lets the user copy the
 * text to the clipboard. start passes the id as a long extra. onCreate binds the views before
 * loading, because loadPageImage writes into idView, priceView and pageImage. The image is built
 * on an io thread from a formatted string that contains the id. The string it returns is then
 * loaded with Glide on the main thread.
 */
package com.elsatro.jlpt.modules.pdf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.zxing.WriterException;
import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.modules.user.PayActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import unnamed.BasePdfBuilder;
import unnamed.ErrorConsumer;
import unnamed.ImageUrlHelper;
import unnamed.ScreenMetrics;
import unnamed.StringDecoder;
import unnamed.ToastManager;

public class WebPCActivity extends BaseActivity implements View.OnClickListener {

    public static final String urlTemplate = StringDecoder.decode("", "");
    private TextView priceView;
    private TextView idView;
    private ImageView pageImage;
    public static final String extraPageId = StringDecoder.decode("", "");

    /**
     * Opens the screen for one page. The id is stored under extraPageId and read back in
     * loadPageImage.
     */
    public static void start(Activity activity, long pageId) {
        Intent intent = new Intent(activity, WebPCActivity.class);
        intent.putExtra(extraPageId, pageId);
        activity.startActivity(intent);
    }

    private void bindViews() {
        showBottomBar("", this);

        // Clicks on the copy button go to onClick, which copies the text shown in priceView.
        findViewById(R.id.copyButton).setOnClickListener(this);

        idView = findViewById(R.id.tv_id);
        priceView = findViewById(R.id.priceValue);
        pageImage = findViewById(R.id.pageImage);
    }

    private void loadPageImage() {
        // If the extra is missing this is 0, which is shown and used in the image like any other
        // id.
        long pageId = getIntent().getLongExtra(extraPageId, 0);
        idView.setText(String.valueOf(pageId));
        priceView.setText(StringDecoder.decode("", ""));

        // Builds the image off the main thread, then shows it
        addDisposable(Flowable.just(pageId)
                .map(new Function<Long, String>() {
                    @Override
                    public String apply(Long aLong) throws IOException, WriterException {
                        // Runs on the io scheduler. The formatted string and a 120 dp size
                        // converted to pixels go to buildImageFile, and its returned string is
                        // passed downstream. An IOException or WriterException thrown here ends
                        // the stream in the error consumer.
                        return BasePdfBuilder.buildImageFile(String.format(StringDecoder.decode("", ""), StringDecoder.decode("", ""), aLong.toString()), ScreenMetrics.getInstance().dpToPx(120.0F));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        // Runs on the main thread because of observeOn, as loading into a view
                        // needs.
                        Glide.with(WebPCActivity.this).load(ImageUrlHelper.toModel(s)).into(pageImage);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        // Failures only get the base error handling, so the image view keeps what
                        // the layout gave it.
                        super.onError(throwable);
                    }
                })
        );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeButton:
                onBackPressed();
                break;
            case R.id.copyButton:
                // Copies whatever priceView shows at click time, which is the text set in
                // loadPageImage.
                PayActivity.copyToClipboard(priceView.getText().toString());
                ToastManager.getInstance().showTip(getString(R.string.copied));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_pc);

        bindViews();
        loadPageImage();
    }
}
