/*
 * Shows a PDF, whose path comes from the launching Intent, in a pager inside this screen, and
 * offers one action on the title bar's right-hand button. In share-only mode that button sends the
 * file through the system chooser. Otherwise it asks for permissions, sends an exchange request
 * through UserRepository and, when the response code is 0, moves the file into the save directory
 * and opens MyPdfActivity. Static helpers start the screen in either mode and share files or text.
 * onCreate must run initViews before loadPdf because loadPdf adds the pager to the container that
 * initViews looks up.
 */
package com.elsatro.jlpt.modules.pdf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.PermissionActivity;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.utils.UserInfoSyncUtils;

import es.voghdev.pdfviewpager.library.PDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;

import io.reactivex.functions.Consumer;

import java.io.File;

import unnamed.BasePdfBuilder;
import unnamed.ErrorConsumer;
import unnamed.Logger2;
import unnamed.QuestionPdfBuilder;
import unnamed.StringDecoder;
import unnamed.TextStyler;
import unnamed.TipOverlay;
import unnamed.TipOverlay2;
import unnamed.ToastManager;
import unnamed.UserRepository;
import unnamed.FileUtils;

public class PdfPreviewActivity extends PermissionActivity implements View.OnClickListener {

    /**
     * Intent extra key for the source PDF path, read by loadPdf, saveDownloadedPdf and the share
     * branch of onClick.
     */
    public static final String EXTRA_FILE_PATH = StringDecoder.decode("", "");

    public static final String EXTRA_FILE_NAME = StringDecoder.decode("", "");

    public static final String EXTRA_ITEM_ID = StringDecoder.decode("", "");

    /**
     * Boolean extra key that selects share-only mode; an absent value reads as false, which
     * selects the purchase mode.
     */
    public static final String EXTRA_SHARE_ONLY = StringDecoder.decode("", "");

    /**
     * Set only when loadPdf finds the file, so it stays null for a missing or empty path;
     * onDestroy checks for that.
     */
    public PDFViewPager pdfPager;

    public FrameLayout pagerContainer;

    private void initViews() {
        ((TextView) findViewById(R.id.title)).setText(R.string.s_preview_pdf);
        pagerContainer = findViewById(R.id.pager_container);
        // Both branches attach the same listener to the same button and differ only in the label;
        // onClick reads the flag again to pick the action.
        if (getIntent().getBooleanExtra(EXTRA_SHARE_ONLY, false)) {
            TextView share = findViewById(R.id.tv_right);
            share.setOnClickListener(this);
            share.setText(R.string.s_share_pdf_file);
            TextStyler.applyStyle(share, 8, 14, 1, 2);
        } else {
            TextView share = findViewById(R.id.tv_right);
            share.setOnClickListener(this);
            share.setText(R.string.s_purchase_and_share_it);
            TextStyler.applyStyle(share, 8, 14, 1, 2);
        }

        findViewById(R.id.back).setOnClickListener(this);
    }

    private void loadPdf() {

        String realPath = getIntent().getStringExtra(EXTRA_FILE_PATH);
        // Returns without any message, which leaves the container empty and pdfPager null.
        if (TextUtils.isEmpty(realPath) || !FileUtils.isFileExists(realPath)) return;

        pdfPager = new PDFViewPager(this, realPath);

        pagerContainer.addView(pdfPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /* ------------------------------------- 跳转处理 ------------------------------------- */


    public static void sharePdf(Context context, String path) {
        File pdfFile = new File(path);
        // A missing file only shows a toast, so no chooser opens.
        if (pdfFile.exists()) {
            Intent intent = new Intent(StringDecoder.decode("", ""));
            Uri contentUri = FileProvider.getUriForFile(context, StringDecoder.decode("", ""), pdfFile);
            intent.putExtra(StringDecoder.decode("", ""), contentUri);
            // The read grant lets the app chosen in the chooser open the content URI that
            // FileProvider built.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType(StringDecoder.decode("", ""));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // A failure to start the chooser is logged and turned into a toast rather than thrown
            // to the caller.
            try {
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.s_share_to)));
            } catch (Exception e) {
                Logger2.logError(e);
                ToastManager.getInstance().show(context.getString(R.string.share_faild));
            }
        } else {
            ToastManager.getInstance().show(context.getString(R.string.pdf_not_exist));
        }
    }

    /**
     * Needs no file, so there is no existence check; the text goes straight into the share Intent.
     */
    public static void shareText(Context context, String text) {
        Intent intent = new Intent(StringDecoder.decode("", ""));
        intent.putExtra(StringDecoder.decode("", ""), text);
        intent.setType(StringDecoder.decode("", ""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.s_share_text_to)));
        } catch (Exception e) {
            Logger2.logError(e);
            ToastManager.getInstance().show(context.getString(R.string.share_text_failed));
        }
    }

    /**
     * Starts the preview in share-only mode and expects no result back.
     */
    public static void openForShare(Activity activity, String path) {
        activity.startActivity(new Intent(activity, PdfPreviewActivity.class)
                .putExtra(PdfPreviewActivity.EXTRA_SHARE_ONLY, true)
                .putExtra(PdfPreviewActivity.EXTRA_FILE_PATH, path));
    }

    /**
     * The caller gets RESULT_OK only if saveDownloadedPdf later gets past its path check; if the
     * user leaves before that, no result is set here.
     */
    public static void openPdfForResult(Activity activity, String path/*源文件路径*/, int code, String name, int id) {
        activity.startActivityForResult(new Intent(activity, PdfPreviewActivity.class)
                .putExtra(PdfPreviewActivity.EXTRA_FILE_PATH, path)
                .putExtra(PdfPreviewActivity.EXTRA_ITEM_ID, id)
                .putExtra(PdfPreviewActivity.EXTRA_FILE_NAME, name), code);
    }

    public final void doPurchase(int id, String name) {
        // The blocking tip is removed in both the success and the error callback, so it never
        // stays on screen after the request ends.
        TipOverlay.getInstance().showMessage(this, false, getString(R.string.hand_shan));
        // The subscription goes to addDisposable, which ties it to this screen.
        addDisposable(UserRepository.getInstance()
                .exchangePdfByName(id, name)
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        TipOverlay.getInstance().removeImmediately();
                        // Only code 0 counts as success: it refreshes user info and saves the
                        // file. Any other code shows the server's message.
                        if (response.getCode() == 0) {
                            UserInfoSyncUtils.getInstance().refreshUserInfo(true);
                            saveDownloadedPdf();
                        } else ToastManager.getInstance().show(response.getMsg());
                    }
                }, new ErrorConsumer(){
                    @Override
                    public void accept(Throwable throwable) {
                        // Runs the base error handling first, then hides the tip.
                        super.accept(throwable);
                        TipOverlay.getInstance().removeImmediately();
                    }
                }));
    }

    public final void saveDownloadedPdf() {
        String filePath = getIntent().getStringExtra(EXTRA_FILE_PATH);
        if (TextUtils.isEmpty(filePath) || !FileUtils.isFileExists(filePath)) return;
        // The result is set before the copy is tried, so the caller sees RESULT_OK even if the
        // copy below fails.
        setResult(Activity.RESULT_OK);
        QuestionPdfBuilder.getInstance().clear();
        String name = FileUtils.getFileName(filePath);
        String customDir = BasePdfBuilder.getSaveDir();
        if (!TextUtils.isEmpty(customDir)) {
            // Plain string joining, so customDir must end with a separator: for example
            // "/sdcard/pdf/" plus "a.pdf" gives "/sdcard/pdf/a.pdf".
            String path = customDir + name;
            // The source is deleted only after a successful copy; if the copy fails, no dialog
            // appears and the screen stays open.
            if (FileUtils.copyFile(filePath, path, 1)) {
                FileUtils.deleteFile(filePath);
                TipOverlay2.getInstance()
                        .setListener5(new TipOverlay2.TipListenerAdapter() {
                            @Override
                            public void onDismissedHook() {
                                super.onDismissedHook();
                                // Closing the dialog closes the preview and opens the saved-files
                                // list, in both save branches.
                                finish();
                                MyPdfActivity.start(PdfPreviewActivity.this);
                            }
                        })
                        .showMessage(this, false, String.format(getString(R.string.das_perfect_saved), path), getString(R.string.check_off));
            }
        } else {
            // The default-directory branch hands only the file name to BasePdfBuilder and deletes
            // nothing here.
            BasePdfBuilder.saveToDefaultDir(name);
            TipOverlay2.getInstance()
                    .setListener5(new TipOverlay2.TipListenerAdapter() {
                        @Override
                        public void onDismissedHook() {
                            super.onDismissedHook();
                            finish();
                            MyPdfActivity.start(PdfPreviewActivity.this);
                        }
                    })
                    .showMessage(this, false, getString(R.string.file_cas_gsaved), getString(R.string.view_saved_file));
        }
    }

    /* ------------------------------------- 系统回调 ------------------------------------- */

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back: {
                onBackPressed();
                break;
            }
            case R.id.tv_right: {
                // Share-only mode shares the file as it is; no request is sent.
                if (getIntent().getBooleanExtra(EXTRA_SHARE_ONLY, false)) {
                    sharePdf(this, getIntent().getStringExtra(EXTRA_FILE_PATH));
                } else {
                    // The purchase runs only through requestAndRun with the listed permission, and
                    // the id extra falls back to 0 when absent.
                    requestAndRun(new String[]{StringDecoder.decode("", "")}, new Runnable() {
                        @Override
                        public void run() {
                            doPurchase(getIntent().getIntExtra(StringDecoder.decode("", ""), 0),
                                    getIntent().getStringExtra(StringDecoder.decode("", "")));
                        }
                    });
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_preview);
        initViews();
        loadPdf();
    }

    @Override
    public void onDestroy() {
        // The adapter is closed only if the pager was created and its adapter is a
        // PDFPagerAdapter; this happens before the base class is destroyed.
        if (pdfPager != null) {
            if (pdfPager.getAdapter() instanceof PDFPagerAdapter) {
                ((PDFPagerAdapter) pdfPager.getAdapter()).close();
            }
        }
        super.onDestroy();
    }
}
