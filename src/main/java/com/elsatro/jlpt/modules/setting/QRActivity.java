/*
 * Scans codes through the camera and sends each decoded text to a screen chosen by its prefix.
 * onCreate builds a BaseCameraScan over the preview view. onResume requests a permission once and
 * starts the camera only after it has been granted, and onPause stops it under the same condition.
 * Each analysis result pauses further analysis and marks the found codes on the viewfinder; a
 * single code is handled at once, and with several the user taps a marker to pick one.
 * handleResult then opens a matching screen and finishes, starts a login request whose outcome is
 * shown in an overlay, or shows a no-match message, after which analysis is turned back on.
 */
package com.elsatro.jlpt.modules.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.view.PreviewView;

import com.king.camera.scan.AnalyzeResult;
import com.king.camera.scan.BaseCameraScan;
import com.king.camera.scan.CameraScan;
import com.king.camera.scan.config.ResolutionCameraConfig;
import com.king.view.viewfinderview.ViewfinderView;
import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseQuestionActivity;
import com.elsatro.jlpt.base.PermissionActivity;
import com.elsatro.jlpt.dict.modules.WordListActivity;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.modules.exam.list.AnswerList;
import com.elsatro.jlpt.modules.exam.listen.ScanListen;
import com.elsatro.jlpt.modules.grammar.GrammarListActivity;
import com.elsatro.jlpt.utils.UserInfoSyncUtils;

import io.reactivex.functions.Consumer;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import unnamed.PointMapper;
import unnamed.QuestionPdfBuilder;
import unnamed.ScanAnalyzer;
import unnamed.ScanResult;
import unnamed.WordExplainRenderer;
import unnamed.TipOverlay;
import unnamed.TipOverlay2;
import unnamed.Logger2;
import unnamed.ErrorConsumer;
import unnamed.StringDecoder;
import unnamed.AppConfig;
import unnamed.ToastManager;
import unnamed.UserRepository;

/**
 * Serves as the click listener for the back and tip buttons and as the result callback that
 * cameraScan reports to.
 */
public class QRActivity extends PermissionActivity implements View.OnClickListener, CameraScan.OnScanResultCallback<List<ScanResult>> {
    private static final String SCAN_PREFIX = StringDecoder.decode("","");
    /**
     * Texts with this prefix go to submitCode, and unlike the other matches the activity stays
     * open until the login result overlay is dismissed.
     */
    private static final String LOGIN_PREFIX;
    private TextView contentText;
    /**
     * permissionRequested becomes true only once the request callback has run, and
     * permissionGranted holds its outcome; the camera is started or stopped only when both are
     * true.
     */
    private boolean permissionRequested=false,permissionGranted=false;
    /**
     * setAnalyzeImage on this scanner is switched off for each result and back on by restartScan.
     */
    private BaseCameraScan<List<ScanResult>> cameraScan;
    private ScanAnalyzer analyzer;
    private PreviewView previewView;
    /**
     * Holds the frame that produced the last result, so the user sees what was scanned;
     * restartScan clears it.
     */
    private ImageView resultImage;
    private ViewfinderView viewfinderView;

    static {
        LOGIN_PREFIX=StringDecoder.decode("","");
    }

    /**
     * The three tip strings are joined into one message shown in an overlay with a got-it button;
     * the overridden hooks only call their super methods, so closing the overlay does nothing
     * more.
     */
    private void showScanTip() {
        SpannableStringBuilder builder=new SpannableStringBuilder(getString(R.string.qr_bottom_lab_1));
        builder.append(getString(R.string.qr_bottom_lab_2));
        builder.append(getString(R.string.qr_bottom_lab_3));
        TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter(){
            @Override
            public void onDoneClicked() {
                super.onDoneClicked();
            }

            @Override
            public void onDismissedHook() {
                super.onDismissedHook();
            }
        }).showMessage(this,false,builder,getString(R.string.gotit));
    }
    /**
     * The activity finishes only when this overlay is dismissed, which is why handleResult does
     * not call finish for login codes.
     */
    private void showLoginResult(boolean success){
        TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter(){
            @Override
            public void onDismissedHook() {
                super.onDismissedHook();
                QRActivity.this.finish();
            }
        }).showMessage(this,false,success?getString(R.string.qr_login_s):getString(R.string.qr_login_f),getString(R.string.qr_login_button));
    }

    // Dispatches the scanned content by its prefix; returns false when nothing matched
    private boolean handleResult(String text){
        // Null or empty text returns false at once, so the caller restarts scanning.
        if (!TextUtils.isEmpty(text)){
            try {
                // Turns percent escapes into characters and '+' into spaces before any prefix is
                // matched, e.g. 'a%20b' becomes 'a b'.
                text= URLDecoder.decode(text);
            } catch (IllegalArgumentException e) {
                // a '%' that starts no escape: the code isn't URL-encoded, take it as scanned
            }
            // Only the first prefix that matches is used, so a text that starts with two of these
            // prefixes goes to the earlier branch.
            if (text.startsWith(StringDecoder.decode("","")) && text.contains(StringDecoder.decode("",""))){
                // When the marker sits after the start, the text before it minus one more
                // character goes to ScanListen (for ind 5, the first four characters); when it
                // sits at index 0, the whole text goes to AnswerList.
                int ind=text.indexOf(StringDecoder.decode("",""));
                if (ind>0){
                    ScanListen.start(this,text.substring(0,ind-1));
                }else{
                    AnswerList.launch(this,text);
                }
                // Each matched branch except the login one finishes this activity after starting
                // its target screen.
                finish();
            }else if (text.startsWith(StringDecoder.decode("",""))){
                // The code is parsed into the argument for a simulated question session.
                BaseQuestionActivity.startSimulateWithListAlt(this,QuestionPdfBuilder.parseCode(text));
                finish();
            }else if (text.startsWith(StringDecoder.decode("",""))){
                // The prefix is stripped and the rest goes to the grammar list.
                GrammarListActivity.start(this,WordExplainRenderer.stripPrefix(text),false);
                finish();
            }else if (text.startsWith(StringDecoder.decode("",""))){
                WordListActivity.launch(this,WordExplainRenderer.parseCode(text),false);
                finish();
            }else if (text.startsWith(StringDecoder.decode("",""))){
                loadCodeContent(text);
                finish();
            }else if (text.startsWith(LOGIN_PREFIX)){
                submitCode(text);
            }else if (text.startsWith(StringDecoder.decode("",""))){
                parseAndLoadExamCode(text);
                finish();
            }else{
                // No prefix matched, so the text is shown after the failure label and also
                // reported in a toast; returning false makes the caller restart scanning.
                contentText.setText(getString(R.string.qr_match_f)+text);
                ToastManager.getInstance().showError(getString(R.string.qr_match_f));
                return false;
            }
            return true;
        }
        return false;
    }
    /**
     * Undoes what onScanResultCallback did for a result: clears the frozen frame, puts the
     * viewfinder back into scanning mode and turns frame analysis back on.
     */
    private void restartScan(){
        resultImage.setImageResource(0);
        viewfinderView.showScanner();
        cameraScan.setAnalyzeImage(true);
    }
    /**
     * A failure to start is logged and reported in a toast instead of being thrown, so neither
     * onResume nor the permission callback fails on a camera error.
     */
    private void startCamera(){
        try {
            cameraScan.startCamera();
        } catch (Exception e) {
            Logger2.log(e);
            ToastManager.getInstance().showError(getString(R.string.qr_cameral_f));
        }
    }
    /**
     * Errors here are only logged, since this runs from onPause.
     */
    private void stopCamera(){
        try {
            cameraScan.stopCamera();
        }catch (Exception e){
            Logger2.log(e);
        }
    }

    /**
     * Sends the scanned login text to the server while a loading overlay is shown, and registers
     * the subscription with addDisposable; empty text sends nothing.
     */
    private void submitCode(String code) {
        if (!TextUtils.isEmpty(code)){
            TipOverlay.getInstance().showMessage(this,false,getString(R.string.qr_login_loading));
            addDisposable(UserRepository.getInstance().scanLogin(code).subscribe(new Consumer<BaseResponse<Boolean>>() {
                @Override
                public void accept(BaseResponse<Boolean> response) {
                    // The loading overlay is removed first on the success path, and the error path
                    // below removes it as well.
                    TipOverlay.getInstance().removeImmediately();
                    // Code 0 means the request was handled; getData then tells whether the login
                    // succeeded, and only a success triggers the user info sync.
                    if (response.getCode()==0){
                        showLoginResult(response.getData());
                        if (response.getData()){
                            UserInfoSyncUtils.getInstance().syncAll(false,true);
                            ToastManager.getInstance().show(getString(R.string.qr_server_s));
                        }else{
                            ToastManager.getInstance().show(getString(R.string.qr_server_f));
                        }
                    }else{
                        // Any other code shows the server error toast and no result overlay, so
                        // the activity is not finished from here.
                        ToastManager.getInstance().show(getString(R.string.qr_server_e));
                    }
                }
            }, new ErrorConsumer(){
                @Override
                public void onError(Throwable e) {
                    // ErrorConsumer handles the error first, then the loading overlay is removed.
                    super.onError(e);
                    TipOverlay.getInstance().removeImmediately();
                }
            }));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                onBackPressed();
                break;
            case R.id.tv_other:
                showScanTip();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr);

        findViewById(R.id.back).setOnClickListener(this);
        resultImage=findViewById(R.id.other_im);

        previewView=findViewById(R.id.previewView);
        viewfinderView=findViewById(R.id.viewfinder_view);

        contentText=findViewById(R.id.tv_content);
        ((TextView)findViewById(R.id.title_tv)).setText(R.string.qr_title);
        TextView other=findViewById(R.id.tv_other);
        other.setOnClickListener(this);
        other.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_qr_tip_im,0,0,0);

        // The scanner is built over previewView here, but its camera is started only from onResume
        // once the permission is known.
        cameraScan=new BaseCameraScan<>(this,this,previewView);
        analyzer=new ScanAnalyzer();
        // Beep off, vibration on, resolution-based camera config, touch zoom, and dark and bright
        // light thresholds of 45 and 100 lux; this activity receives the results, and analysis
        // starts out enabled.
        cameraScan.setPlayBeep(false).setVibrate(true).setCameraConfig(new ResolutionCameraConfig(this)).setNeedTouchZoom(true).setDarkLightLux(45f).setBrightLightLux(100f).setOnScanResultCallback(this).setAnalyzer(new ScanAnalyzer()).setAnalyzeImage(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the camera only when onResume could have started it, that is, after a granted
        // request.
        if (permissionRequested && permissionGranted)
            stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a grant, each resume starts the camera again; before any request, a single request
        // is made; after a denial, the denial overlay finishes the activity.
        if (permissionRequested && permissionGranted){
            startCamera();
        }else{
            if (!permissionRequested){
                requestAndRun(new String[]{StringDecoder.decode("","")}, new Runnable() {
                    @Override
                    public void run() {
                        permissionRequested=true;
                        // The runnable checks the permission again itself and treats a
                        // hasPermission result of 0 as granted.
                        permissionGranted=hasPermission(getApplicationContext(),StringDecoder.decode("",""))==0;
                        if (permissionGranted){
                            startCamera();
                        }else{
                            // On denial an overlay explains why, and the activity finishes after
                            // the overlay's last step.
                            TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter(){
                                @Override
                                public void onLastStep() {
                                    super.onLastStep();
                                    QRActivity.this.finish();
                                }
                            }).showMessage(QRActivity.this,false,getString(R.string.qr_permission_alert),getString(R.string.qr_permission_button));
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onScanResultFailure() {

    }

    @Override
    public void onScanResultCallback(AnalyzeResult<List<ScanResult>> result) {
        try {
            // Analysis is paused first so that no further result arrives while this one is
            // handled; restartScan turns it back on.
            cameraScan.setAnalyzeImage(false);
            List<ScanResult> results=result.getResult();
            resultImage.setImageBitmap(result.getBitmap());
            ArrayList<Point> pointList=new ArrayList<>();
            for (int i=0;i<results.size();i++){
                Rect rect=result.getResult().get(i).getBounds();
                // The center of each code's bounding box is mapped from bitmap coordinates to
                // viewfinder coordinates, so its marker lands over the code on screen.
                pointList.add(PointMapper.transform(rect.centerX(),rect.centerY(),result.getBitmap().getWidth(),result.getBitmap().getHeight(),viewfinderView.getWidth(),viewfinderView.getHeight()));
            }
            // The tapped position indexes results, because pointList was filled in the same order.
            viewfinderView.setOnItemClickListener(new ViewfinderView.OnItemClickListener(){
                @Override
                public void onItemClick(int position) {
                    String text=results.get(position).getText();
                    if (!handleResult(text))
                        restartScan();
                }
            });
            viewfinderView.showResultPoints(pointList);
            // With exactly one code its text is handled at once; with several, the frozen frame
            // waits for a tap on a marker.
            if (results.size()==1){
                if (!handleResult(results.get(0).getText()))
                    restartScan();
            }
        }catch (Exception e){
            Logger2.log(e);
        }
    }

    /**
     * Opens this screen from the given activity; launch below does the same.
     */
    public static void start(Activity activity){
        activity.startActivity(new Intent(activity,QRActivity.class));
    }

    public static void launch(Activity activity){
        start(activity);
    }
}
