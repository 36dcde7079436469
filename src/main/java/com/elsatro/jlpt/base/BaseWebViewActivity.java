/*
 * Configures a WebView for subclass activities and routes its page events to a shared loading
 * overlay, a title label and other apps. initWebView or bindViews looks up the views and passes
 * them to setupWebView. setupWebView installs the clients, the settings, a JavaScript bridge and a
 * download listener. The webView and titleView fields are shared by those clients, the load
 * methods, back handling and setTitle. setupWebView has to run before loadDefaultUrl, which uses
 * webView without a null check. Back presses step through the WebView history before reaching the
 * base activity.
 */
package com.elsatro.jlpt.base;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.modules.manager.ManagerEntranceActivity;

import io.reactivex.functions.Consumer;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import unnamed.TipOverlay;
import unnamed.Logger2;
import unnamed.StringDecoder;
import unnamed.ToastManager;
import unnamed.ApiClient2;

public abstract class BaseWebViewActivity extends BaseActivity {

    public static final String defaultText = StringDecoder.decode("", "");

    public WebView webView;

    public TextView titleView;

    /**
     * Shorthand for a page that can't be zoomed. A titleViewId of zero or less leaves titleView
     * unset.
     */
    public void initWebView(int webViewId, int titleViewId) {
        bindViews(webViewId, titleViewId, false);
    }

    public void bindViews(int webViewId, int titleViewId, boolean isZoomable) {
        webView = findViewById(webViewId);
        // A non-positive id skips the lookup, so titleView keeps its earlier value (null on a new
        // activity) and setTitle does nothing.
        if (titleViewId > 0) titleView = findViewById(titleViewId);
        setupWebView(webView, titleView, isZoomable);
    }

    /**
     * Stores both views, then installs the clients and settings only when webView is non-null.
     * Calling it again replaces the earlier clients on the same WebView.
     */
    public void setupWebView(WebView webView, TextView titleView, boolean zoomable) {
        this.webView = webView;
        this.titleView = titleView;
        if (webView != null) {
            this.webView.setWebViewClient(new WebViewClient() {

                // Ends the loading overlay that onPageStarted shows, so the overlay lasts for one
                // page load.
                @Override
                public void onPageFinished(WebView webView, String url) {
                    super.onPageFinished(webView, url);
                    // The activity is checked here and again inside the task because it may stop
                    // running between this callback and the moment the queued task runs.
                    if (isActivityRunning()) {
                        runOnWorker(new Runnable() {
                            @Override
                            public void run() {
                                if (isActivityRunning()) {
                                    TipOverlay.getInstance().removeImmediately();
                                }
                            }
                        });
                    }
                }

                // Shows the shared loading overlay with the loading text each time a page starts.
                @Override
                public void onPageStarted(WebView webView, String url, Bitmap icon) {
                    super.onPageStarted(webView, url, icon);
                    if (isActivityRunning()) {
                        runOnWorker(new Runnable() {
                            @Override
                            public void run() {
                                if (isActivityRunning()) {
                                    TipOverlay.getInstance().showMessage(BaseWebViewActivity.this, true, getString(R.string.loading));
                                }
                            }
                        });
                    }
                }

                // Removes the overlay on a load error so it doesn't stay up when onPageFinished
                // never brings the page to completion.
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    if (isActivityRunning()) {
                        runOnWorker(new Runnable() {
                            @Override
                            public void run() {
                                if (isActivityRunning()) {
                                    TipOverlay.getInstance().removeImmediately();
                                }
                            }
                        });
                    }
                }

                // Leaves the certificate decision to the user. Yes calls handler.proceed() and
                // loading continues, No calls handler.cancel(), and until then the load waits on
                // the handler.
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(BaseWebViewActivity.this);
                    builder.setMessage(R.string.notification_error_ssl_cert_invalid);
                    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.proceed();
                        }
                    });
                    builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.cancel();
                        }
                    });
                    builder.create().show();
                }

                // URLs with the configured prefix return false, so the WebView loads them itself.
                // Any other non-empty URL is sent out as an Intent with an action from
                // StringDecoder, and true keeps the WebView on its current page. An empty or null
                // URL also returns true, so nothing loads. If no app can take the Intent, the
                // exception is logged and not rethrown.
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    if (!TextUtils.isEmpty(url)) {
                        if (url.startsWith(StringDecoder.decode("", ""))) {
                            return false;
                        } else {
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(StringDecoder.decode("", ""), uri);
                            try {
                                BaseWebViewActivity.this.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Logger2.logException(e);
                            }
                        }
                    }
                    return true;
                }
            });
            // Lets an HTTPS page load HTTP subresources.
            this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            this.webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView webView, String title) {
                    super.onReceivedTitle(webView, title);
                    // Empty titles are ignored, so the label keeps its text. setTitle here is the
                    // override below, which posts to titleView.
                    if (!TextUtils.isEmpty(title))
                        setTitle(title);
                }
            });
            this.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            this.webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            // Clears the WebView cache, disk files included, on every setup so that pages are
            // fetched again.
            this.webView.clearCache(true);

            this.webView.getSettings().setDomStorageEnabled(true);

            this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            this.webView.getSettings().setJavaScriptEnabled(true);
            // Exposes HtmlContentBridge to page scripts under a name from StringDecoder. The
            // bridge is seeded with a string extra from the launching Intent.
            this.webView.addJavascriptInterface(new HtmlContentBridge(getIntent().getStringExtra(StringDecoder.decode("", ""))), StringDecoder.decode("", ""));
            // Downloads are not handled in the app. Each one is sent to another app as an Intent
            // built from the URL, and the MIME type, user agent and length arguments are ignored.
            this.webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(StringDecoder.decode("", ""), uri);
                    try {
                        BaseWebViewActivity.this.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Logger2.logException(e);
                    }
                }
            });

            // Zoomable pages get pinch zoom with built-in controls, follow the page viewport and
            // open zoomed out to fit the screen width.
            if (zoomable) {
                this.webView.getSettings().setSupportZoom(true);
                this.webView.getSettings().setBuiltInZoomControls(true);
                this.webView.getSettings().setUseWideViewPort(true);
                this.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                this.webView.getSettings().setLoadWithOverviewMode(true);
            }
        }
    }

    /**
     * Posts to the WebView's queue, so the load runs later on the UI thread. The html has its
     * newlines replaced, is wrapped in a format template from StringDecoder, and is loaded with a
     * null base URL and a MIME type and encoding from StringDecoder.
     */
    public void loadHtmlData(String html) {
        if (this.webView != null)
            this.webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadDataWithBaseURL(null, String.format(StringDecoder.decode("", ""), html.replaceAll("\n", StringDecoder.decode("", ""))), StringDecoder.decode("", ""), StringDecoder.decode("", ""), null);
                }
            });
    }

    /**
     * Also posted, so it doesn't run at once. It does nothing when no WebView has been bound.
     */
    public void loadUrl(final String url) {
        if (this.webView != null)
            this.webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(url);
                }
            });

    }

    public void loadDefaultUrl() {
        webView.loadUrl(StringDecoder.decode("", ""));
    }

    /**
     * Handles a back press by going back one page in the WebView history. Only when there is no
     * earlier page does the base class decide.
     */
    @Override
    public boolean isBackHandled() {
        if (this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        return super.isBackHandled();
    }

    @Override
    public void onBackPressed() {
        // On SDK 36 and later the press goes to the dispatcher and isBackHandled is not consulted
        // here. Below that, the activity closes only when neither the WebView history nor the base
        // class handled the press.
        if (Build.VERSION.SDK_INT >= 36) {
            getOnBackPressedDispatcher().onBackPressed();
        } else if (!isBackHandled()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Shows the title in the bound label instead of the activity title, and never calls
     * super.setTitle. The text is posted to titleView and the activity is checked again inside the
     * task. Without a label the call does nothing.
     */
    @Override
    public void setTitle(final CharSequence title) {
        if (isActivityRunning() && titleView != null)
            titleView.post(new Runnable() {
                @Override
                public void run() {
                    if (isActivityRunning())
                        titleView.setText(title);
                }
            });
    }

    /**
     * Receives page HTML from JavaScript. For managers, on a page whose URL ends with a configured
     * suffix, it sends the text of one selected element to the server.
     */
    public static class HtmlContentBridge {

        public static final String defaultPrefix = StringDecoder.decode("", "");

        /**
         * The URL this bridge was created with. showHtmlContent checks its suffix.
         */
        public String url;

        public HtmlContentBridge(String url) {
            this.url = url;
        }

        /**
         * Called from page JavaScript on a WebView background thread, not the UI thread. It goes
         * on only when the user is a manager, the content is non-empty and url ends with the
         * suffix from StringDecoder.
         */
        @JavascriptInterface
        public void showHtmlContent(String htmlContent) {
            if (ManagerEntranceActivity.isManager() && !TextUtils.isEmpty(htmlContent) && url.endsWith(StringDecoder.decode("", ""))) {
                Elements codeElements = Jsoup.parse(htmlContent).select(StringDecoder.decode("", ""));
                // Exactly one element must match the selector. Zero matches or several matches
                // send nothing.
                if (codeElements != null && codeElements.size() == 1) {
                    Element codeElement = (Element) codeElements.get(0);
                    String content = codeElement.text();
                    // Only text longer than 1000 characters is sent, so 1001 characters go out and
                    // 1000 are dropped. The text is placed between two strings from StringDecoder
                    // before it is submitted.
                    if (content != null && content.length() > 1000) {
                        String buffer = StringDecoder.decode("", "") + content + StringDecoder.decode("", "");
                        ApiClient2.getInstance().submitContent(StringDecoder.decode("", ""), buffer).subscribe(new Consumer<BaseResponse<Boolean>>() {
                            @Override
                            public void accept(BaseResponse<Boolean> response) {
                                // The success toast appears only when the code is 0 and the data
                                // is true. Any other response shows nothing.
                                if (response.getCode() == 0) {
                                    boolean result = response.getData();
                                    if (result) {
                                        ToastManager.getInstance().show(App.getInstance2().getString(R.string.report_success));
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }
    }
}
