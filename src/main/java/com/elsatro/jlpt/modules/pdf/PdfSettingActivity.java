/*
 * Lets the user configure and start a PDF export of the current question, word or sentence
 * collection, chosen by the type extra. The screen builds its option lists from that type,
 * restores earlier choices from PreferenceStore, and fetches the price config to show the cost.
 * Every check box reports through this activity's onCheckedChanged, which stores the change and
 * updates the adapter. Pressing export validates the count and name, loads the price if needed,
 * saves the item ids, generates the file off the main thread and opens the preview. The tags on
 * priceView and totalView are flags shared between the price load and export.
 */
package com.elsatro.jlpt.modules.pdf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.data.network.model.biz.UserBean;
import com.elsatro.jlpt.data.network.model.resp.RespConfigBean;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.model.resp.PdfConfigDataBean;
import com.elsatro.jlpt.modules.news.AdDetailActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ApiClient2;
import unnamed.AppConfig;
import unnamed.AppFileUtils;
import unnamed.BackgroundExecutor;
import unnamed.BasePdfBuilder;
import unnamed.ErrorConsumer;
import unnamed.JsonUtils;
import unnamed.KeyboardUtils;
import unnamed.PreferenceStore;
import unnamed.QuestionPdfBuilder;
import unnamed.StringDecoder;
import unnamed.TimeHelper;
import unnamed.ToastManager;
import unnamed.TipOverlay;
import unnamed.TipOverlay2;
import unnamed.UserApiRepository;
import unnamed.UserCenterFragment;
import unnamed.WordExplainRenderer;

/**
 * PDF导出设置页。
 *
 * 负责数量与名称校验、价格配置加载、导出内容保存、PDF 异步生成以及跳转预览页。
 */
public class PdfSettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public RecyclerView fontList;
    public RecyclerView styleList;
    public RecyclerView pageList;
    public EditText nameInput;
    public CheckBox rememberCheck;
    public TypefaceAdapter fontAdapter;
    /**
     * styleAdapter and choiceAdapter are only created for the word and sentence types; for the
     * question type and any other type they stay null.
     */
    public SingleChoiceAdapter styleAdapter;
    public MultiChoiceAdapter choiceAdapter;
    /**
     * Its tag is set to 1 only when the user's score covers the discounted price, and export
     * checks for a non-null tag before generating anything.
     */
    public TextView priceView;
    /**
     * Its tag is set to 1 once a price entry matching the type has been handled, so onClick can
     * export without fetching the price again.
     */
    public TextView totalView;
    public TextView userNameView;
    public TextView vipHintView;
    public TextView optionHeaderView;
    public TextView optionFooterView;
    public static final String KEY_RECORD_CHECKED = StringDecoder.decode("",
            "");
    /**
     * Used when opening the preview and matched in onActivityResult; it is separate from the
     * saveResult code the caller passed to start.
     */
    public static int requestCode = 529;
    /**
     * Compiled case-insensitively in validateInput; matches are stripped from the entered name and
     * the name is rejected if nothing is left.
     */
    public static final String INVALID_CHARS_PATTERN = StringDecoder.decode("",
            "");
    public static final String KEY_FONT_INDEX = StringDecoder.decode("",
            "");
    public static final String KEY_STYLE_SELECTED = StringDecoder.decode("",
            "");
    public static final String KEY_OTHER_STYLE_SELECTED = StringDecoder.decode("",
            "");
    public static final String KEY_REMEMBER_CHECKED = StringDecoder.decode("",
            "");
    public static final String KEY_SELECTED_SET = StringDecoder.decode("",
            "");
    public static final String KEY_OTHER_SELECTED_SET = StringDecoder.decode("",
            "");
    public static final String EXTRA_TYPE = StringDecoder.decode("",
            "");
    public static final String EXTRA_COUNT = StringDecoder.decode("",
            "");

    /**
     * 启动导出设置页。
     *
     * 未解锁时先走解锁流程，成功后再启动页面，失败则关闭提示并弹出错误信息。
     */
    public static void start(Activity activity, int saveResult, String type, int count) {
        // When locked, an overlay is shown first and the page opens only from the success callback
        // of the rewarded ad; both callbacks hand their work to BackgroundExecutor.
        if (!BasePdfBuilder.isUnlocked()) {
            TipOverlay.getInstance().showMessage(activity, false, StringDecoder.decode("", ""));
            BasePdfBuilder.showRewardedAd(() -> BackgroundExecutor.getInstance().execute(() -> {
                Intent pdfSetting = new Intent(activity, PdfSettingActivity.class).putExtra(StringDecoder.decode("", ""), type).putExtra(StringDecoder.decode("", ""), count);
                activity.startActivityForResult(pdfSetting, saveResult);
            }),
            () -> BackgroundExecutor.getInstance().execute(() -> {
                TipOverlay.getInstance().removeImmediately();
                ToastManager.getInstance().showError(StringDecoder.decode("",
                        ""));}));
            return;
        }
        // Unlocked path: open the page at once; the caller gets RESULT_OK on saveResult only after
        // an export succeeds in the preview.
        Intent intent = new Intent(activity, PdfSettingActivity.class).putExtra(EXTRA_TYPE, type).putExtra(EXTRA_COUNT, count);
        activity.startActivityForResult(intent, saveResult);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_setting);
        initViews();
    }

    /**
     * 初始化导出设置页控件与默认数据源。
     *
     * 按导出类型分支初始化：
     * 1. QuestionPdfBuilder 类型：展示记住选项，隐藏样式与字段选择；
     * 2. 其他类型：展示样式单选与字段多选列表。
     */
    private void initViews() {
        // Touching outside the input on the root view hides the soft keyboard.
        KeyboardUtils.setupHideOnTouch(findViewById(R.id.root_view), this);
        findViewById(R.id.btn_export).setOnClickListener(this);
        findViewById(R.id.back_img).setOnClickListener(this);
        findViewById(R.id.explain_txt).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_txt)).setText(R.string.cpj_xkfdxxl);
        nameInput = (EditText) findViewById(R.id.name_input);
        totalView = (TextView)findViewById(R.id.total_txt);

        userNameView = (TextView) findViewById(R.id.user_name_txt);
        // The stored user name is shown when not empty; otherwise a prompt string resource is
        // shown.
        if (!TextUtils.isEmpty(BasePdfBuilder.getUserName())) {
            userNameView.setText(BasePdfBuilder.getUserName());
        }else {
            userNameView.setText(R.string.cpj_qqrxmsfhgz);
        }

        rememberCheck = (CheckBox)findViewById(R.id.remember_box);
        vipHintView = findViewById(R.id.vip_hint_txt);
        optionFooterView = findViewById(R.id.footer_txt2);
        optionHeaderView = findViewById(R.id.header_txt2);
        styleList = (RecyclerView)findViewById(R.id.fs_option);
        pageList = (RecyclerView)findViewById(R.id.z_option);
        // The type extra is required here, because each branch calls equals on the extra itself.
        if (getIntent().getStringExtra(EXTRA_TYPE).equals(QuestionPdfBuilder.TITLE)) {
            // The saved state is restored before the listener is attached, so restoring it does
            // not write the preference back.
            rememberCheck.setChecked(PreferenceStore.getInstance().getBoolean(KEY_REMEMBER_CHECKED, false));
            rememberCheck.setOnCheckedChangeListener(this);
            styleList.setVisibility(View.GONE);
            pageList.setVisibility(View.GONE);
            vipHintView.setVisibility(View.VISIBLE);
            optionHeaderView.setVisibility(View.GONE);
            optionFooterView.setVisibility(View.GONE);
        }else {
            vipHintView.setVisibility(View.GONE);
            optionHeaderView.setVisibility(View.VISIBLE);
            optionFooterView.setVisibility(View.VISIBLE);
            pageList.setVisibility(View.VISIBLE);
            rememberCheck.setVisibility(View.GONE);
            styleList.setVisibility(View.VISIBLE);
            styleList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
            pageList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

            if (getIntent().getStringExtra(EXTRA_TYPE).equals(WordExplainRenderer.fieldNote)) {
                List<String> optStyleData = new ArrayList<>(Arrays.asList(WordExplainRenderer.options));
                // With no saved value, the style defaults to optionFirst and the field set
                // defaults to all fields, so on first use every field is checked.
                styleAdapter = new SingleChoiceAdapter(optStyleData, PreferenceStore.getInstance().getString(KEY_STYLE_SELECTED, WordExplainRenderer.optionFirst), this);
                styleList.setAdapter(styleAdapter);
                choiceAdapter = new MultiChoiceAdapter(Arrays.asList(WordExplainRenderer.allFields), new ArrayList<>(PreferenceStore.getInstance().getStringSet(KEY_SELECTED_SET, new HashSet<>(Arrays.asList(WordExplainRenderer.allFields)))), this);
                pageList.setAdapter(choiceAdapter);
            }else if (getIntent().getStringExtra(EXTRA_TYPE).equals(AppConfig.TYPE_SENTENCE)) {
                List<String> optStyleData = new ArrayList<>(Arrays.asList(AppConfig.styleOptions));
                // Sentences use their own preference keys, so word and sentence choices do not
                // overwrite each other; the default style still comes from
                // WordExplainRenderer.optionFirst.
                styleAdapter = new SingleChoiceAdapter(optStyleData, PreferenceStore.getInstance().getString(KEY_OTHER_STYLE_SELECTED, WordExplainRenderer.optionFirst), this);
                styleList.setAdapter(styleAdapter);
                choiceAdapter = new MultiChoiceAdapter(Arrays.asList(AppConfig.otherOptions), new ArrayList<>(PreferenceStore.getInstance().getStringSet(KEY_OTHER_SELECTED_SET, new HashSet<>(Arrays.asList(AppConfig.otherOptions)))), this);
                pageList.setAdapter(choiceAdapter);
            }
        }
        priceView = (TextView)findViewById(R.id.price_txt);
        fontList = (RecyclerView)findViewById(R.id.xgrq_option);
        fontList.setLayoutManager(new LinearLayoutManager(this.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        // One Typeface per font file name, each loaded from the font directory path joined with
        // the name; the capacity of 12 is only a sizing hint.
        List<Typeface> typefaces = new ArrayList<>(12);
        for (int i = 0; i < BasePdfBuilder.fontFileNames.length; i++) {
            typefaces.add(Typeface.createFromFile(AppFileUtils.getFontDir() + BasePdfBuilder.fontFileNames[i]));
        }
        // The saved font position defaults to 0, and the adapter draws that position as selected.
        fontAdapter = new TypefaceAdapter(typefaces, this, PreferenceStore.getInstance().getInt(KEY_FONT_INDEX, 0));
        fontList.setAdapter(fontAdapter);
        // The first load only fills the price area; exporting waits for the button.
        loadPdfPrice(false);
    }

    /**
     * 拉取导出价格配置并渲染价格区与总价提示。
     *
     * exportDirectly 为 true 时，加载完成后直接进入导出流程。
     */
    public void loadPdfPrice(boolean exportDirectly) {
        addDisposable(ApiClient2.getInstance().fetchPdfConfig(KEY_RECORD_CHECKED)
                .subscribe(new Consumer<BaseResponse<RespConfigBean>>() {
                    @Override
                    public void accept(BaseResponse<RespConfigBean> result) {
                        // A non-zero code stops here without setting either tag, so a pending
                        // direct export does not run either.
                        if (result.getCode() != 0){
                            ToastManager.getInstance().showError(result.getMsg());
                            return;
                        }
                        // configExtra holds a JSON string parsed into PdfConfigDataBean; only the
                        // first entry whose pdfName equals the type is used, and the loop breaks
                        // after it.
                        List<PdfConfigDataBean.PdfPriceBean> pdfPrice = JsonUtils.getInstance().fromJson(result.getData().getConfigExtra(), PdfConfigDataBean.class).getPdfPrice();
                        String type = getIntent().getStringExtra(StringDecoder.decode("", ""));
                        for (PdfConfigDataBean.PdfPriceBean aBean : pdfPrice) {
                            if (type.equals(aBean.getPdfName())) {
                                float discount = computeDiscount(App.getInstance2().getUserInfo(), aBean);
                                // A negative discount or price means no priced offer: the total
                                // shows the "none" text and priceView's tag is not set, so export
                                // later shows the insufficient-balance tip.
                                if (discount >= 0 && aBean.getPdfPrice() >= 0) {
                                    int count = getIntent().getIntExtra(StringDecoder.decode("", ""), 0);
                                    // Example: price 3 per item, count 7 and discount 0.85 give
                                    // priceShould 21 and priceReal (int)17.85 = 17, since the cast
                                    // truncates.
                                    int priceShould = aBean.getPdfPrice() * count;
                                    int priceReal = (int)(priceShould * discount);
                                    priceView.setText(String.format(getString(R.string.cpj_jglhfxsjgydwjb), count, priceReal, App.getInstance2().getUserInfo().getScore()));
                                    // If the score is below priceReal, priceView's tag is left as
                                    // it was.
                                    if (App.getInstance2().getUserInfo().getScore() >= priceReal) {
                                        // 适用于积分够的情况
                                        priceView.setTag(1);
                                    }
                                    // The total shows the per-item price times the discount as a
                                    // float string, so price 10 at 0.8 appears as 8.0.
                                    totalView.setText(new SpannableStringBuilder(getString(R.string.cpj_zj)).append(UserCenterFragment.buildUserInfoText(App.getInstance2().getUserInfo(), false)).append(getString(R.string.cpj_zj2)).append(String.valueOf(aBean.getPdfPrice() * discount)).append(getString(R.string.cpj_jb)));
                                }else {
                                    totalView.setText(R.string.cpj_zj_none);
                                }
                                // Set for priced and unpriced entries alike; if no entry matches,
                                // the tag stays null and the next click loads the price again.
                                totalView.setTag(1);
                                break;
                            }
                        }
                        // Runs after the loop even when no entry matched; whether anything is
                        // generated then depends only on priceView's tag.
                        if (exportDirectly) {
                            export(type);
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable err) {
                        super.onError(err);
                        // On network or parse failure the error message is shown and no export
                        // follows.
                        ToastManager.getInstance().showError(err.getMessage());
                    }
                }));
    }

    /**
     * 计算 PDF 导出折扣系数。
     *
     * 同时考虑 VIP 等级与 rank 等级，返回两者中的较小者，且不超过 1。
     */
    public static float computeDiscount(UserBean user, PdfConfigDataBean.PdfPriceBean aBean) {
        // Rates in pdfPriceMap are percentages; each looked-up key must be present, because the
        // Integer is unboxed into an int.
        int vipRate = 0;
        if (user != null) {
            long vipStamp = TimeHelper.getInstance().parseTimestampMillis(user.getVipExpireTime());
            long nowStamp = System.currentTimeMillis();
            // One day is 86,400,000 ms, so VIP pricing still applies for up to a day after the
            // expiry time.
            long dianti = 24L * 60 * 60 * 1000;
            // 给他点缓冲时间
            if (vipStamp >= (nowStamp - dianti)) {
                int vlv = user.getVlv();
                // Level 0 uses a fixed key; any other level looks up the rate under the VIP title
                // for that level.
                if (vlv == 0) {
                    vipRate = aBean.getPdfPriceMap().get(StringDecoder.decode("", ""));
                }else {
                    vipRate = aBean.getPdfPriceMap().get(UserCenterFragment.getVipTitle(vlv));
                }
            }else {
                vipRate = aBean.getPdfPriceMap().get(StringDecoder.decode("", ""));
            }
        }else {
            // 未登录态
            vipRate = aBean.getPdfPriceMap().get(StringDecoder.decode("", ""));
        }
        // For example, a rate of 90 becomes a factor of 0.9.
        float discountVip = vipRate / 100f;
        float discountRank = 1;
        // A rank level of zero or below leaves the rank factor at 1, so only the VIP rate can
        // lower the price.
        if (user.getRlv() <= 0) {
            discountRank = 1;
        }else {
            int rlv = user.getRlv();
            if (rlv == 0) {
                discountRank = discountVip;
            }else {
                discountRank = aBean.getPdfPriceMap().get(UserCenterFragment.getRankTitle(rlv)) / 100f;
            }
        }
        // Example: VIP factor 0.9 and rank factor 0.8 give 0.8; if the map held 120 for both, the
        // result is clamped to 1.0, so the discount never raises the price.
        return Math.min(1, Math.min(discountVip, discountRank));
    }

    /**
     * 校验导出输入是否满足数量和命名要求。
     *
     * 覆盖规则：超过对应类型上限、名称过滤后为空、名称包含英文空格。
     */
    private boolean validateInput() {
        // The count limit is checked first; the toast joins a prefix, the limit from getLimit and
        // a suffix.
        if (isOverLimit(getIntent().getStringExtra(EXTRA_TYPE))) {
            ToastManager.getInstance().show(getString(R.string.cpj_ztcc) + getLimit(getIntent().getStringExtra(EXTRA_TYPE)) + StringDecoder.decode("", ""));
            return false;
        }
        String input = nameInput.getText().toString();
        Pattern pattern = Pattern.compile(INVALID_CHARS_PATTERN, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(input);
        // Empty input, or input made only of pattern matches, leaves checkStr empty and fails
        // validation.
        String checkStr = matcher.replaceAll("");
        if (TextUtils.isEmpty(checkStr)) {
            ToastManager.getInstance().show(getString(R.string.cpj_qtpdcmp));
            return false;
        }
        // The space check runs on the raw input, so a name with a space is rejected even if the
        // pattern would have removed it.
        if (input.contains(" ")) {
            ToastManager.getInstance().show(getString(R.string.cpj_bnbhmcqxxyhx));
            return false;
        }
        return true;
    }

    /**
     * 接收预览页返回结果，若导出成功则透传成功码并关闭当前页面。
     */
    @Override
    public void onActivityResult(int requestCode2, int resultCode, Intent data) {
        super.onActivityResult(requestCode2, resultCode, data);
        // Only the preview's code with RESULT_OK is passed on; any other result leaves this page
        // open.
        if (requestCode2 == requestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK);finish();
        }
    }

    /**
     * 保存导出内容，成功后按类型拼装异步生成任务，生成完成后提示并跳转预览页。
     *
     * 价格区未标记可导出时，仅弹出提示。
     */
    public final void export(String type) {
        // A non-null tag means the price was loaded and the score covers it.
        if (priceView.getTag() != null) {
            TipOverlay.getInstance().showMessage(PdfSettingActivity.this, false, StringDecoder.decode("",
                    ""));
            String content;
            // The saved content is the joined id list for the type; an unknown type saves an empty
            // string.
            if (type.equals(QuestionPdfBuilder.TITLE)) {
                content = QuestionPdfBuilder.joinQuestionIds(QuestionPdfBuilder.getInstance().getQuestions());
            } else if (type.equals(WordExplainRenderer.fieldNote)) {
                content = WordExplainRenderer.joinWordIds(WordExplainRenderer.getInstance().getItems());
            } else if (type.equals(AppConfig.TYPE_SENTENCE)) {
                content = AppConfig.joinSentenceIds(AppConfig.getInstance().getItems());
            }else {
                content = "";
            }
            // The data returned by saving is handed to the generator along with the file name.
            addDisposable(UserApiRepository.getInstance().saveQRContent(content)
                    .subscribe(new Consumer<BaseResponse<String>>() {
                        @Override
                        public void accept(BaseResponse<String> rs) {
                            // On failure the progress overlay is removed, so the user can try
                            // again.
                            if (rs.getCode() != 0) {
                                ToastManager.getInstance().showError(rs.getMsg());
                                TipOverlay.getInstance().removeImmediately();
                                return;
                            }
                            // p is the formatted file name built from the entered name with
                            // pattern matches removed.
                            String p = String.format(StringDecoder.decode("",
                                            ""),
                                    Pattern.compile(StringDecoder.decode("",""), Pattern.CASE_INSENSITIVE).matcher(nameInput.getText().toString()).replaceAll(""));
                            Flowable<String> flowable = QuestionPdfBuilder.getInstance().generateAsync(String.format(StringDecoder.decode("", ""),
                                    Pattern.compile(StringDecoder.decode("",""), Pattern.CASE_INSENSITIVE).matcher(nameInput.getText().toString()).replaceAll("")), rememberCheck.isChecked(), rs.getData());
                            // The matching type replaces the flowable; if no branch matches, the
                            // one built just above is kept.
                            if (type.equals(QuestionPdfBuilder.TITLE)) {
                                // For questions, the remember flag is read from a preference
                                // rather than from the check box.
                                flowable = QuestionPdfBuilder.getInstance().generateAsync(p, PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), false),
                                        rs.getData());
                            }else if (type.equals(WordExplainRenderer.fieldNote)) {
                                flowable = WordExplainRenderer.getInstance().loadWords(p, rs.getData());
                            }else if (type.equals(AppConfig.TYPE_SENTENCE)) {
                                flowable = AppConfig.getInstance().loadSentences(p, rs.getData());
                            }
                            // Generation runs on the io scheduler and the result arrives on the
                            // main thread, because the callback touches overlays and starts an
                            // activity.
                            addDisposable(flowable
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<String>() {
                                        @Override
                                        public void accept(String path) {
                                            TipOverlay.getInstance().removeImmediately();
                                            // The preview opens only after the success tip is
                                            // dismissed, with the same type and count, and under
                                            // requestCode so onActivityResult can catch a
                                            // completed export.
                                            TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
                                                @Override
                                                public void onDismissedHook() {
                                                    super.onDismissedHook();
                                                    PdfPreviewActivity.openPdfForResult(PdfSettingActivity.this, path, requestCode, getIntent().getStringExtra(StringDecoder.decode("", "")), getIntent().getIntExtra(StringDecoder.decode("", ""), 0));
                                                }
                                            }).showMessage(PdfSettingActivity.this, false, getString(R.string.cpj_excelsc), getString(R.string.cpj_go));
                                        }
                                    }, new ErrorConsumer() {
                                        @Override
                                        public void onError(Throwable err) {
                                            super.onError(err);
                                            // After the base error handling, only the overlay is
                                            // removed; the page stays for another attempt.
                                            TipOverlay.getInstance().removeImmediately();
                                        }
                                    }));
                        }
                    }, new ErrorConsumer() {
                        @Override
                        public void onError(Throwable err) {
                            super.onError(err);
                            TipOverlay.getInstance().removeImmediately();
                        }
                    }));
        }else {
            // Without an affordable price, a tip is shown whose dismissal does nothing further.
            TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
                @Override
                public void onDismissedHook() {
                    super.onDismissedHook();
                }
            }).showMessage(this, false, getString(R.string.cpj_m), getString(R.string.cpj_m_btn));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_export) {
            if (!validateInput()) {
                return;
            }
            // A tag here means the price was already processed; otherwise the price is loaded with
            // exportDirectly true, so export runs once the response arrives.
            if (totalView.getTag() != null) {
                // 有价格数据
                export(getIntent().getStringExtra(EXTRA_TYPE));
                return;
            }else {
                loadPdfPrice(true);
            }
        }else if (id == R.id.explain_txt) {
            AdDetailActivity.start(this, getString(R.string.cpj_sllylqd), StringDecoder.decode("", ""));
        }else if (id == R.id.back_img) {
            onBackPressed();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton checked, boolean value) {
        // The remember box and all three adapters' check boxes share this listener, and the view
        // id tells which list changed.
        switch (checked.getId()) {
            case R.id.remember_box:
                PreferenceStore.getInstance().putBoolean(KEY_REMEMBER_CHECKED, value);
                break;
            case R.id.font_item_chk:
                // Bind clears the tag before setChecked, so check changes made while binding fail
                // this instanceof test and are not stored; the selected font carries no tag at
                // all.
                if (checked.getTag() instanceof Integer) {
                    final int newIndex = (int) checked.getTag();
                    PreferenceStore.getInstance().putInt(KEY_FONT_INDEX, newIndex);
                    // The adapter update is posted so it runs after this callback returns, outside
                    // any bind pass that triggered it.
                    checked.post(() -> fontAdapter.setSelectedIndex(newIndex));
                }
                break;
            case R.id.s_box:
                if (checked.getTag() instanceof String) {
                    final String newValue = (String) checked.getTag();
                    // The chosen style is stored under the key for the current type only.
                    if (getIntent().getStringExtra(EXTRA_TYPE).equals(WordExplainRenderer.fieldNote)) {
                        PreferenceStore.getInstance().putString(KEY_STYLE_SELECTED, newValue);
                    }else if (getIntent().getStringExtra(EXTRA_TYPE).equals(AppConfig.TYPE_SENTENCE)) {
                        PreferenceStore.getInstance().putString(KEY_OTHER_STYLE_SELECTED, newValue);
                    }
                    checked.post(() -> styleAdapter.setSelectedValue(newValue));
                }
                break;
            case R.id.dy_box:
                if (checked.getTag() instanceof String) {
                    final String newValue = (String) checked.getTag();
                    // The selection is updated first, then the whole selected set is stored, so
                    // the preference always holds the full current selection.
                    checked.post(() -> {
                        if (value) {
                            choiceAdapter.select(newValue);
                        }else {
                            choiceAdapter.deselect(newValue);
                        }
                        if (getIntent().getStringExtra(StringDecoder.decode("", "")).equals(WordExplainRenderer.fieldNote)) {
                            PreferenceStore.getInstance().putStringSet(StringDecoder.decode("", ""), new HashSet<>(choiceAdapter.getSelectedItems()));
                        }else if (getIntent().getStringExtra(StringDecoder.decode("", "")).equals(AppConfig.TYPE_SENTENCE)) {
                            PreferenceStore.getInstance().putStringSet(StringDecoder.decode("", ""), new HashSet<>(choiceAdapter.getSelectedItems()));
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Horizontal single-choice list of strings; the selected item is drawn checked and disabled so
     * it cannot be unchecked, and only unselected items carry their value as a tag, so tapping one
     * reports that value.
     */
    public static class SingleChoiceAdapter extends RecyclerView.Adapter<SingleChoiceAdapter.SingleChoiceHolder> {

        public List<String> items;
        public String selectedValue = "";
        public CompoundButton.OnCheckedChangeListener listener;

        public SingleChoiceAdapter(@NonNull List<String> items, @NonNull String selectedValue, @NonNull CompoundButton.OnCheckedChangeListener listener) {
            // Items are copied into the adapter's own list, so later changes to the caller's list
            // do not affect it.
            this.items = new ArrayList<>();
            this.items.addAll(items);
            this.selectedValue = selectedValue;
            this.listener = listener;
        }

        @NonNull
        @Override
        public SingleChoiceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SingleChoiceHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_pdf_style_item,
                            parent, false), listener);
        }

        public void setSelectedValue(String value) {
            // selectedValue must be non-null; every row is redrawn only when the value really
            // changes, which moves the checked and disabled state.
            if (!selectedValue.equals(value)) {
                selectedValue = value;
                notifyDataSetChanged();
            }
        }

        public static class SingleChoiceHolder extends RecyclerView.ViewHolder {

            public CheckBox checkBox;

            public SingleChoiceHolder(View itemView, CompoundButton.OnCheckedChangeListener listener) {
                super(itemView);
                checkBox = (CheckBox) itemView;
                checkBox.setOnCheckedChangeListener(listener);
            }

            public void bind(boolean selected, String value) {
                // Clearing the tag first makes the setChecked below invisible to the listener's
                // tag checks.
                checkBox.setTag(null);
                checkBox.setText(value);
                checkBox.setChecked(selected);
                if (selected) {
                    checkBox.setEnabled(false);
                } else {
                    checkBox.setEnabled(true);
                    checkBox.setTag(value);
                }
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull SingleChoiceHolder holder, int position) {
            holder.bind(items.get(position).equals(selectedValue), items.get(position));
        }
    }

    /**
     * 多选勾选列表适配器，用于维护勾选状态与至少保留一个已选项的约束。
     */
    public static class MultiChoiceAdapter extends RecyclerView.Adapter<MultiChoiceAdapter.MultiChoiceHolder> {

        /**
         * Holds the values currently checked; the activity copies it into a set for
         * PreferenceStore.
         */
        public List<String> selectedItems = new ArrayList<>();
        public List<String> items = new ArrayList<>();
        public CompoundButton.OnCheckedChangeListener listener;

        public MultiChoiceAdapter(List<String> items, List<String> selectedItems, CompoundButton.OnCheckedChangeListener listener) {
            this.items.addAll(items);
            this.selectedItems.addAll(selectedItems);
            this.listener = listener;
        }

        @Override
        public MultiChoiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MultiChoiceHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pdf_column_item, parent, false), listener);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(MultiChoiceHolder holder, int position) {
            // disableIfOnly is true when exactly one value is selected, so that value's box is
            // drawn disabled; with fields A, B and C and only B selected, B cannot be unchecked.
            holder.bind(selectedItems.contains(items.get(position)), items.get(position),
                    selectedItems.size() == 1);
        }

        public void select(String value) {
            // Values not in items are ignored, and only the changed row is rebound.
            int pos = items.indexOf(value);
            if (pos >= 0) {
                selectedItems.add(value);
                notifyItemChanged(pos);
            }
        }

        public void deselect(String value) {
            int pos = items.indexOf(value);
            if (pos >= 0) {
                selectedItems.remove(value);
                notifyItemChanged(pos);
            }
        }

        public List<String> getSelectedItems() {
            // This is the adapter's own list, so callers copy it before storing it.
            return selectedItems;
        }

        public static class MultiChoiceHolder extends RecyclerView.ViewHolder {
            public CheckBox checkBox;

            public MultiChoiceHolder(View itemView, CompoundButton.OnCheckedChangeListener listener) {
                super(itemView);
                checkBox = (CheckBox)itemView;
                checkBox.setOnCheckedChangeListener(listener);
            }

            /**
             * Unlike the single-choice holder, the tag is set even on selected boxes, because they
             * stay enabled and unchecking them must report the value.
             */
            public void bind(boolean selected, String value, boolean disableIfOnly) {
                checkBox.setTag(null);
                checkBox.setText(value);
                checkBox.setChecked(selected);
                checkBox.setTag(value);
                if (disableIfOnly && selected) {
                    checkBox.setEnabled(false);
                } else {
                    checkBox.setEnabled(true);
                }
            }
        }
    }

    /**
     * 字体设置列表适配器，负责管理字体 Typeface 的选择态和点击监听。
     */
    public static class TypefaceAdapter extends RecyclerView.Adapter<TypefaceAdapter.TypefaceHolder> {

        /**
         * Position in typefaces of the chosen font, restored from the saved index.
         */
        public int selectedIndex = 0;
        public List<Typeface> typefaces;
        public CompoundButton.OnCheckedChangeListener listener;

        public TypefaceAdapter(@NonNull List<Typeface> typefaces, @NonNull CompoundButton.OnCheckedChangeListener listener, int selectedIndex) {
            this.typefaces = new ArrayList<>();
            this.typefaces.addAll(typefaces);
            this.listener = listener;
            this.selectedIndex = selectedIndex;
        }

        @NonNull
        @Override
        public TypefaceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TypefaceHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_font_print_item,
                            parent,
                            false),
                    listener);
        }

        public static class TypefaceHolder extends RecyclerView.ViewHolder {

            public CheckBox textView;

            public TypefaceHolder(View itemView, CompoundButton.OnCheckedChangeListener listener) {
                super(itemView);
                textView = (CheckBox) itemView;
                textView.setOnCheckedChangeListener(listener);
            }

            public void bind(Typeface typeface, boolean selected, String text, int index) {
                // Only unselected rows get their position as a tag, so tapping the selected font
                // reports nothing.
                textView.setTag(null);
                textView.setText(text);
                textView.setTypeface(typeface);
                textView.setChecked(selected);
                if (selected) {
                    textView.setEnabled(false);
                } else {
                    textView.setEnabled(true);
                    textView.setTag(index);
                }
            }
        }

        public void setSelectedIndex(int newIndex) {
            if (selectedIndex != newIndex) {
                selectedIndex = newIndex;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            return typefaces.size();
        }

        @Override
        public void onBindViewHolder(@NonNull TypefaceHolder holder, int position) {
            // Every row gets the same label, so only the typeface tells the rows apart; the
            // position is the index stored on selection.
            holder.bind(typefaces.get(position), selectedIndex == position, StringDecoder.decode("",
                    ""), position);
        }
    }

    /**
     * The limits are 120 questions, 500 words and 200 sentences, and only counts strictly above
     * them fail; other types are never over the limit.
     */
    public final boolean isOverLimit(String pdfType) {
        if (pdfType.equals(QuestionPdfBuilder.TITLE)) {
            if (QuestionPdfBuilder.getInstance().getQuestions().size() > 120) {
                return true;
            }
        }else if (pdfType.equals(WordExplainRenderer.fieldNote)) {
            if (WordExplainRenderer.getInstance().getItems().size() > 500) {
                return true;
            }
        }else if (pdfType.equals(AppConfig.TYPE_SENTENCE)) {
            if (AppConfig.getInstance().getItems().size() > 200) {
                return true;
            }
        }
        return false;
    }

    /**
     * The number returned here is only shown in the over-limit toast; types not listed get 1000.
     */
    public final int getLimit(String pdfType) {
        if (pdfType.equals(QuestionPdfBuilder.TITLE)) {
            return 120;
        }else if (pdfType.equals(WordExplainRenderer.fieldNote)) {
            return 500;
        }else if (pdfType.equals(AppConfig.TYPE_SENTENCE)) {
            return 150;
        }
        return 1000;
    }
}
