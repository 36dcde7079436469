/*
 * Shows purchasable membership plans and runs a purchase through one of three order paths.
 * onCreate wires the views, then loadConfig fetches a config and, only on success, chains into
 * loadPriceList, which filters the prices and installs a PriceAdapter. Each buy button in that
 * adapter calls back into this activity's onClick, with the tapped RespPriceBean as the view tag.
 * onClick checks login and the agreement box, then shows a confirmation dialog whose buttons start
 * payWithAlipay, payWithGooglePlay or payWithBalance. Each path writes a boolean preference to
 * true once the server accepts an order, and its failure and result handlers write it back to
 * false; consumePayFlag reads and clears a pending flag.
 */
package com.elsatro.jlpt.modules.user;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.google.android.material.tabs.TabLayout;
import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.data.network.model.biz.UserBean;
import com.elsatro.jlpt.data.network.model.resp.RespConfigBean;
import com.elsatro.jlpt.data.network.model.resp.RespPriceBean;
import com.elsatro.jlpt.data.network.model.resp.RespUserBean;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.modules.exam.trymode.TryActivity;
import com.elsatro.jlpt.modules.news.AdDetailActivity;
import com.elsatro.jlpt.modules.points.ExchangeScoreActivity;
import com.elsatro.jlpt.modules.points.PointsActivity;
import com.elsatro.jlpt.utils.ad.ADManager;
import com.elsatro.jlpt.widget.PopDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ApiClient2;
import unnamed.ErrorConsumer;
import unnamed.JlptLevels;
import unnamed.JsonUtils;
import unnamed.NumberFormatter;
import unnamed.PayResultListener;
import unnamed.PaymentHandler;
import unnamed.PreferenceStore;
import unnamed.ClipboardCodeNormalizer;
import unnamed.StringDecoder;
import unnamed.TimeHelper;
import unnamed.TipOverlay;
import unnamed.ScreenMetrics;
import unnamed.TipOverlay2;
import unnamed.ToastManager;
import unnamed.UserRepository;
import unnamed.WxPayManager;

/**
 * The activity is itself the click listener, both for the screen's own buttons and, through
 * PriceAdapter, for every row's buy button.
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {

    public RecyclerView recyclerView = null;
    /**
     * Null until loadPriceList succeeds; the tab listener checks for null, so tab taps before then
     * do nothing.
     */
    public PriceAdapter adapter = null;
    /**
     * Hidden at start and made visible by loadPriceList only when some price has a nonzero rank.
     */
    public TabLayout tabLayout = null;
    public TextView helpText = null;
    /**
     * Must be checked before onClick starts any order or records any payment request.
     */
    public CheckBox agreeCheckBox = null;
    public TextView introLink = null;
    /**
     * Set by loadConfig from a successful response before the price list is requested.
     */
    public RespConfigBean config = null;
    /**
     * Preference key read and cleared by consumePayFlag, decoded once when the class is
     * initialised.
     */
    public static final String pendingPayFlagKey = StringDecoder.decode("", "");
    /**
     * Key sent with the config request in loadConfig.
     */
    public static final String configKey = StringDecoder.decode("", "");

    // Returns whether a payment was left pending and clears the flag.
    public static boolean consumePayFlag() {
        // Defaults to false, so a preference that was never written reads as no pending payment.
        boolean bval = PreferenceStore.getInstance().getBoolean(pendingPayFlagKey, false);
        if (bval) {
            // Writes only when the flag was set, so a second call returns false until something
            // sets it to true again.
            PreferenceStore.getInstance().putBoolean(pendingPayFlagKey, false);
        }
        return bval;
    }

    /**
     * Must run after setContentView in onCreate, because every findViewById here looks up views in
     * the activity_pay layout.
     */
    private void initViews() {
        (tabLayout = (TabLayout) findViewById(R.id.tabLayout)).setVisibility(View.GONE);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.freeVip));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.vip).setIcon(R.drawable.vip_icon));
        // Tab 0 is selected before the listener is added, so this selection fires no callback; tab
        // 0 matches the adapter's initial list when ranked prices exist.
        tabLayout.selectTab(tabLayout.getTabAt(0));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The adapter is null until the price list loads, so a tab change before that is
                // ignored.
                if (adapter != null) {
                    int position = tabLayout.getSelectedTabPosition();
                    // Position 0 lists prices with a nonzero rank and any other position lists
                    // those with rank 0; for ranks [0, 2, 0], tab 0 shows one row and tab 1 shows
                    // two.
                    if (position == 0) {
                        PriceAdapter.showPaidTab(adapter);
                    } else {
                        PriceAdapter.showFreeTab(adapter);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        (recyclerView = (RecyclerView) findViewById(R.id.recycler)).setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Adds a 10 dp gap above every row, converted to pixels by ScreenMetrics.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = ScreenMetrics.getInstance().dpToPx(10.0F);
            }
        });
        agreeCheckBox = (CheckBox) findViewById(R.id.cb_agreement);
        (introLink = (TextView) findViewById(R.id.intro)).setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.tryTestButton).setOnClickListener(this);
        findViewById(R.id.use_button).setOnClickListener(this);
        findViewById(R.id.open_score_button).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(2131822319);
        (helpText = (TextView) findViewById(R.id.help_text)).setOnClickListener(this);
        helpText.setText(2131822340);
    }

    /**
     * Shows the loading overlay, requests the config with configKey, and hands off to
     * loadPriceList only when the response has code 0 and data. The overlay stays up across that
     * chained request and is removed by whichever step ends the chain.
     */
    public final void loadConfig() {
        TipOverlay.getInstance().attachToExisting(this);
        Disposable disposable = ApiClient2.getInstance().getConfig(configKey).subscribe(
                new Consumer<BaseResponse<RespConfigBean>>() {
                    @Override
                    public void accept(BaseResponse<RespConfigBean> resp) {
                        // A nonzero code or null data ends the chain quietly: the overlay is
                        // removed with no toast, and no prices are loaded.
                        if (resp.getCode() == 0 && resp.getData() != null) {
                            RespConfigBean bean = resp.getData();
                            PayActivity.this.config = bean;
                            // Runs only after config is stored, so the price list is always
                            // requested after the config arrives.
                            loadPriceList();
                        } else {
                            TipOverlay.getInstance().removeImmediately();
                        }
                    }
                },
                new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        // Errors remove the overlay and show the throwable's message as a toast,
                        // after the shared ErrorConsumer handling.
                        TipOverlay.getInstance().removeImmediately();
                        ToastManager.getInstance().show(throwable.getMessage());
                    }
                });
        // Handed to addDisposable, as is every subscription made in this activity.
        addDisposable(disposable);
    }

    /**
     * Computes the membership expiry the user would have after buying this price, formatted with
     * date and time. Days are added to the current expiry if it is still in the future, otherwise
     * to server time, so an empty or past expiry counts from now.
     */
    public final String getNewExpiryText(RespPriceBean bean) {
        RespUserBean user = App.getInstance2().getUserInfo();

        long ms;
        // An empty expiry string counts as 0 ms, which is never later than server time, so the new
        // expiry then counts from the server time.
        if (!TextUtils.isEmpty(user.getVipExpireTime())) {
            ms = TimeHelper.getInstance().parseMillis(user.getVipExpireTime());
        } else {
            ms = 0;
        }

        long cur = TimeHelper.getInstance().getServerTimeMillis();
        long fms;
        String newVipExpireString;
        // Example: an expiry at server time plus 5 days with addDays 30 gives server time plus 35
        // days; an expired date gives server time plus 30 days.
        if (ms > cur) {
            // The cast to long comes before the multiplication: 30 days is 2,592,000,000 ms, which
            // is above the int maximum of 2,147,483,647 and would wrap if computed in int.
            fms = ms + (long)bean.getAddDays() * 24 * 3600 * 1000;
            newVipExpireString = TimeHelper.getInstance().formatDateTime(fms);
        } else {
            fms = cur + (long)bean.getAddDays() * 24 * 3600 * 1000;
            newVipExpireString = TimeHelper.getInstance().formatDateTime(fms);
        }

        return newVipExpireString;
    }

    /**
     * Fetches prices, filters them and installs a new PriceAdapter; it is called only from
     * loadConfig after a successful config load.
     */
    private void loadPriceList() {
        Disposable disposable = ApiClient2.getInstance().getPriceList().subscribe(
                new Consumer<BaseResponse<ArrayList<RespPriceBean>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<RespPriceBean>> resp) {
                        if (resp.getCode() == 0) {
                            // If the activity is no longer running, the response is dropped before
                            // the overlay is removed or any view is touched.
                            if (!isActivityRunning()) {
                                return;
                            }
                            TipOverlay.getInstance().removeImmediately();
                            // When ADManager reports that ads should be hidden, prices with
                            // addDays of 0 or less are removed from the response list in place.
                            // Removing through the iterator avoids a concurrent modification error
                            // during the loop.
                            if (ADManager.getInstance().shouldHideAds()) {
                                for (Iterator<RespPriceBean> it = resp.getData().iterator(); it.hasNext();) {
                                    RespPriceBean bean = it.next();
                                    if (bean.getAddDays() <= 0) {
                                        it.remove();
                                    }
                                }
                            }
                            // hasVIPOnly becomes true at the first price with a nonzero rank, and
                            // the loop stops there.
                            boolean hasVIPOnly = false;
                            for (Iterator<RespPriceBean> it = resp.getData().iterator(); it.hasNext();) {
                                RespPriceBean bean = it.next();
                                if (bean.getRankExam() != 0) {
                                    hasVIPOnly = true;
                                    break;
                                }
                            }
                            // The adapter receives the filtered list itself and this activity as
                            // its click listener, so buy buttons route to onClick.
                            recyclerView.setAdapter(adapter = new PriceAdapter(resp.getData(), PayActivity.this, hasVIPOnly));
                            // The tabs appear only when a ranked price exists; otherwise every
                            // price has rank 0, and the list shows all of them with no tab to
                            // switch.
                            if (hasVIPOnly) {
                                tabLayout.setVisibility(View.VISIBLE);
                            } else {
                                tabLayout.setVisibility(View.GONE);
                            }
                        } else {
                            // On a nonzero code, only the server message is shown as a toast.
                            ToastManager.getInstance().show(resp.getMsg());
                        }
                    }
                },
                new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        TipOverlay.getInstance().removeImmediately();
                        ToastManager.getInstance().show(throwable.getMessage());
                    }
                });
        addDisposable(disposable);
    }

    /**
     * Creates an order through createWxOrder with the caller's order number, passes the returned
     * data to WxPayManager, and on a result of 1 queries fetchWxOrderStatus. The same num is used
     * for both requests, which ties the status query to the order just created.
     */
    public final void payWithBalance(long userId, long priceId, String num) {
        // The overlay shown here stays up across order creation, payment and the status query, and
        // each ending branch removes it.
        TipOverlay.getInstance().showMessage(this, false, getString(2131822213));
        Disposable disposable = UserRepository.getInstance().createWxOrder(userId, priceId, num).subscribe(
                new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> resp) {
                        if (resp.getCode() == 0) {
                            // Set only once the server accepts the order; each failure branch
                            // below writes false again.
                            PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), true);
                            WxPayManager.getInstance().sendPayRequest(PayActivity.this, new WxPayManager.PayCallback() {
                                @Override
                                public void onResult(int result, String message) {
                                    // Any result other than 1 counts as failure: its message is
                                    // toasted, the flag cleared and the overlay removed.
                                    if (result == 1) {
                                        TipOverlay.getInstance().updateMessage(getString(2131822214));
                                        // The status query subscribes on the single scheduler and
                                        // delivers on the main thread, where the user is saved and
                                        // dialogs are shown.
                                        Disposable disposable = UserRepository.getInstance().fetchWxOrderStatus(num).subscribeOn(Schedulers.single())
                                                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResponse<RespUserBean>>() {
                                            @Override
                                            public void accept(BaseResponse<RespUserBean> userBeanBaseResponse) {
                                                // The flag is cleared as soon as any status response
                                                // arrives, before its code is checked.
                                                PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), false);
                                                TipOverlay.getInstance().removeImmediately();
                                                if (userBeanBaseResponse.getCode() == 0) {
                                                    // A successful status carries the updated user,
                                                    // which is saved through App before the result
                                                    // dialog is shown.
                                                    App.getInstance2().saveUser(new UserBean(userBeanBaseResponse.getData()));
                                                    // In the result dialog, the previous button closes
                                                    // this screen and the done button opens
                                                    // ExchangeScoreActivity.
                                                    TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
                                                        @Override
                                                        public void onPreviousClicked() {
                                                            super.onPreviousClicked();
                                                            finish();
                                                        }

                                                        @Override
                                                        public void onDoneClicked() {
                                                            super.onDoneClicked();

                                                            ExchangeScoreActivity.startFrom(PayActivity.this);
                                                        }

                                                        @Override
                                                        public void onLastStep() {
                                                            super.onLastStep();
                                                        }
                                                    }).showDetailed(PayActivity.this, false, getString(R.string.wait), getString(R.string.get_score), getString(R.string.got_points));
                                                } else {
                                                    ToastManager.getInstance().show(userBeanBaseResponse.getMsg());
                                                }
                                            }
                                        },
                                                new ErrorConsumer() {
                                                    @Override
                                                    public void accept(Throwable throwable) {
                                                        // A failed status query removes the overlay, shows
                                                        // the error and clears the flag, the same as a
                                                        // refused order.
                                                        TipOverlay.getInstance().removeImmediately();
                                                        super.accept(throwable);
                                                        ToastManager.getInstance().show(throwable.getMessage());
                                                        PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), false);
                                                    }
                                                });
                                        addDisposable(disposable);
                                    } else {
                                        ToastManager.getInstance().show(message);
                                        PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), false);
                                        TipOverlay.getInstance().removeImmediately();
                                    }
                                }
                            }, resp.getData());
                        } else {
                            // The server refused the order, so no payment was started; the message
                            // is shown and the flag and overlay are reset.
                            ToastManager.getInstance().show(resp.getMsg());
                            PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), false);
                            TipOverlay.getInstance().removeImmediately();
                        }
                    }
                },
                new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed order request resets the overlay and the flag in the same way
                        // as a refused order.
                        TipOverlay.getInstance().removeImmediately();
                        super.accept(throwable);
                        ToastManager.getInstance().show(throwable.getMessage());
                        PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), false);
                    }
                });
        addDisposable(disposable);
    }

    /**
     * Creates an order with createGooglePayOrder and, on code 0, passes the order data and the
     * price's gpId (given here as string) to PaymentHandler.handler.pay, with an empty
     * PayResultListener.
     */
    public final void payWithGooglePlay(long userId, long priceId, String string) {
        TipOverlay.getInstance().showMessage(this, false, getString(2131822218));
        Disposable disposable = UserRepository.getInstance().createGooglePayOrder(userId, priceId).subscribe(
                new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> resp) {
                        if (resp.getCode() == 0) {
                            // Set before pay is called, once the server has accepted the order.
                            PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), true);
                            try {
                                PaymentHandler.handler.pay(resp.getData(), string, PayActivity.this, new PayResultListener() {});
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastManager.getInstance().show(resp.getMsg());
                            PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), false);
                            TipOverlay.getInstance().removeImmediately();
                        }
                    }
                },
                new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        TipOverlay.getInstance().removeImmediately();
                        super.accept(throwable);
                        ToastManager.getInstance().show(throwable.getMessage());
                        PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), false);
                    }
                });
        addDisposable(disposable);
    }

    /**
     * Runs the whole purchase as one chain: create the order, pay through the Alipay PayTask, then
     * query the order status. All of this happens inside a map that subscribes on the single
     * scheduler, and results are delivered on the main thread.
     */
    public final void payWithAlipay(long userId, long priceId) {
        TipOverlay.getInstance().showMessage(this, false, getString(R.string.cmn_message_alipay_place_order));
        Disposable disposable = UserRepository.getInstance().createOrder(userId, priceId).map(new Function<BaseResponse<String>, BaseResponse<RespUserBean>>() {
            @Override
            public BaseResponse<RespUserBean> apply(BaseResponse<String> resp) {
                if (resp.getCode() == 0) {
                    PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), true);
                    // payV2 blocks until the payment UI returns, which is why this map runs on the
                    // single scheduler rather than the main thread.
                    PayTask alipay = new PayTask(PayActivity.this);
                    Map<String, String> map = alipay.payV2(resp.getData(), true);
                    // Two entries are read from the result map by decoded keys: one is compared to
                    // decide success, and the other holds the JSON payload parsed below.
                    String code = map.get(StringDecoder.decode("", ""));
                    String aliResult = map.get(StringDecoder.decode("", ""));
                    // A code equal to neither accepted value throws. The chain then goes to the
                    // error consumer, which removes the overlay, toasts the cancel message and
                    // clears the flag.
                    if (!StringDecoder.decode("", "").equals(code) && !StringDecoder.decode("", "").equals(code)) {
                        throw new IllegalStateException(getString(R.string.cmn_message_alipay_order_cancelled));
                    }
                    TipOverlay.getInstance().updateMessage(getString(R.string.cmn_message_alipay_sync_status));
                    // Takes one string field from a nested object of the result JSON and uses it
                    // as the id for the status query.
                    String jobj = JsonUtils.getInstance().parseJson(aliResult).getAsJsonObject(StringDecoder.decode("", "")).get(StringDecoder.decode("", "")).getAsString();
                    // blockingFirst waits for the first status response on this same worker
                    // thread, so the map emits the status response rather than the order response.
                    return (BaseResponse<RespUserBean>) UserRepository.getInstance().fetchOrderStatus(jobj).blockingFirst();
                } else {
                    // A nonzero order code also becomes an exception, so both failures share one
                    // error path downstream.
                    throw new IllegalStateException(resp.getMsg());
                }
            }
        }).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<RespUserBean>>() {
                    @Override
                    public void accept(BaseResponse<RespUserBean> resp) {
                        // The flag is cleared on any status response, before its code is checked.
                        PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), false);
                        TipOverlay.getInstance().removeImmediately();
                        if (resp.getCode() == 0) {
                            App.getInstance2().saveUser(new UserBean(resp.getData()));
                            // On success, the user is saved first, and the congratulation dialog's
                            // last step closes this screen.
                            TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
                                @Override
                                public void onLastStep() {
                                    super.onLastStep();
                                    finish();
                                }
                            }).showMessage(PayActivity.this, false, getString(R.string.cmn_message_pay_congrats), getString(R.string.OK));
                        } else {
                            ToastManager.getInstance().show(resp.getMsg());
                        }
                    }
                },
                        new ErrorConsumer() {
                            @Override
                            public void accept(Throwable throwable) {
                                // Any exception thrown inside the map, including a cancelled
                                // payment, lands here and resets the overlay and the flag.
                                TipOverlay.getInstance().removeImmediately();
                                super.accept(throwable);
                                ToastManager.getInstance().show(throwable.getMessage());
                                PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), false);
                            }
                        });
        addDisposable(disposable);
    }

    @Override
    public boolean isImmersiveEnabled() {
        // Returns true to the BaseActivity hook for this screen.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout is set before initViews looks up views, and initViews creates
        // the tab bar and recycler that loadPriceList later fills after loadConfig.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        initViews();
        loadConfig();
        buildPlanList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds a fresh plan list on each call and shows it in a PopDialog under the content title;
     * the help text's click leads here.
     */
    public final void showPlanDialog() {
        PopDialog.show3(this, buildPlanList(), getString(R.string.content_title));
    }

    /**
     * Starts this screen from the given activity with no extras.
     */
    public static void launch(Activity activity) {
        Intent payIntent = new Intent(activity, PayActivity.class);
        activity.startActivity(payIntent);
    }

    /**
     * Stores a normalized copy of the text in preferences before placing the raw text on the
     * system clipboard, so the saved value is the ClipboardCodeNormalizer form, not the clip
     * itself.
     */
    public static void copyToClipboard(String txt) {
        ClipboardManager myClipboard;
        myClipboard = (ClipboardManager)App.getInstance2().getSystemService(StringDecoder.decode("", ""));

        ClipData myClip;
        myClip = ClipData.newPlainText(StringDecoder.decode("", ""), txt);

        PreferenceStore.getInstance().putString(StringDecoder.decode("", ""), ClipboardCodeNormalizer.getInstance().normalize(txt));
        myClipboard.setPrimaryClip(myClip);
    }

    // The label is not used; only the encoded url is appended to the prefix.
    public final String filterUrl(String label, String url) {
        return StringDecoder.decode("", "") + URLEncoder.encode(url);
    }

    /**
     * Returns one PayOption per privilege, 21 in all, each with a title, an icon, and lists of
     * tags, contents and urls. Every url goes through filterUrl, so each one is the decoded prefix
     * followed by a URL-encoded value.
     */
    public final List buildPlanList() {
        List<PayOption> planList = new ArrayList<>();
        planList.add(new PayOption(getString(R.string.content_title_1), R.drawable.hong1, Arrays.asList(getString(R.string.content_tag_1)), Arrays.asList(getString(R.string.content_content_1)), Arrays.asList(filterUrl(StringDecoder.decode("", ""), StringDecoder.decode("", "")))));
        planList.add(new PayOption(getString(R.string.content_title_2), R.drawable.jianraty, Arrays.asList(getString(R.string.content_tag_2), getString(R.string.content_tag_3)), Arrays.asList(getString(R.string.content_content_2), getString(R.string.content_content_3)), Arrays.asList(filterUrl(StringDecoder.decode("", ""), StringDecoder.decode("", "")), filterUrl(StringDecoder.decode("", ""), StringDecoder.decode("", "")))));
        planList.add(new PayOption(getString(R.string.content_title_3), R.drawable.huangzty, Arrays.asList(getString(R.string.content_tag_4)), Arrays.asList(getString(R.string.content_content_4)), Arrays.asList(filterUrl(StringDecoder.decode("", ""), StringDecoder.decode("", "")))));
        planList.add(new PayOption(getString(R.string.content_title_4), R.drawable.ziical, Arrays.asList(getString(R.string.content_tag_5)), Arrays.asList(getString(R.string.content_content_5)), Arrays.asList(filterUrl(StringDecoder.decode("", ""), StringDecoder.decode("", "")))));
        planList.add(new PayOption(getString(R.string.content_title_5), R.drawable.lansekt, Arrays.asList(getString(R.string.content_tag_6), getString(R.string.content_tag_7)), Arrays.asList(getString(R.string.content_content_6), getString(R.string.content_content_7)), Arrays.asList(filterUrl(StringDecoder.decode("", ""), StringDecoder.decode("", "")), filterUrl(StringDecoder.decode("", ""), StringDecoder.decode("", "")))));
        planList.add(new PayOption(getString(2131822306), R.drawable.ic_privilege_listen_sentence_loop, Arrays.asList(getString(2131822308), getString(2131822309)), Arrays.asList(getString(2131822310), getString(2131822311)), Arrays.asList(filterUrl(StringDecoder.decode("", ""), StringDecoder.decode("", "")), filterUrl(StringDecoder.decode("", ""), StringDecoder.decode("", "")))));
        planList.add(new PayOption(getString(2131822312), R.drawable.ic_privilege_passage_translation, Arrays.asList(getString(2131822313), getString(2131822314), getString(2131822315)), Arrays.asList(getString(2131822316), getString(2131822317), getString(2131822144)), Arrays.asList(filterUrl(StringDecoder.decode("", ""), StringDecoder.decode("", "")), filterUrl(StringDecoder.decode("", ""), StringDecoder.decode("", "")), filterUrl(StringDecoder.decode("", ""), StringDecoder.decode("", "")))));
        planList.add(new PayOption(getString(2131822145), R.drawable.ic_privilege_chart_analysis, Arrays.asList(getString(2131822146), getString(2131822147)), Arrays.asList(getString(2131822148), getString(2131822149)), Arrays.asList(filterUrl(StringDecoder.decode("", ""), StringDecoder.decode("", "")), filterUrl(StringDecoder.decode("", ""), StringDecoder.decode("", "")))));
        planList.add(new PayOption(getString(2131822150), R.drawable.ic_privilege_score_predict, Arrays.asList(getString(2131822151)), Arrays.asList(getString(2131822152)), Arrays.asList(filterUrl(StringDecoder.decode("", ""), StringDecoder.decode("", "")))));
        planList.add(new PayOption(getString(2131822153), R.drawable.ic_privilege_auto_download, Arrays.asList(getString(2131822155)), Arrays.asList(getString(2131822156)), Arrays.asList(filterUrl(StringDecoder.decode("", ""), StringDecoder.decode("", "")))));
        planList.add(new PayOption(getString(2131822157), R.drawable.ic_privilege_machine_trans, Arrays.asList(getString(2131822158), getString(2131822159)), Arrays.asList(getString(2131822160), getString(2131822161)), Arrays.asList(filterUrl(StringDecoder.decode("", ""), StringDecoder.decode("", "")), filterUrl(StringDecoder.decode("", ""), StringDecoder.decode("", "")))));
        planList.add(new PayOption(getString(2131822162), R.drawable.ic_privilege_open_in_pc, Arrays.asList(getString(2131822163), getString(2131822164)), Arrays.asList(getString(2131822166), getString(2131822167)), Arrays.asList(filterUrl(StringDecoder.decode("", ""), StringDecoder.decode("", "")), filterUrl(StringDecoder.decode("", ""), StringDecoder.decode("", "")))));
        planList.add(new PayOption(getString(2131822168), R.drawable.ic_privilege_question_search, Arrays.asList(getString(2131822169)), Arrays.asList(getString(2131822170)), Arrays.asList(filterUrl(StringDecoder.decode("", ""), StringDecoder.decode("", "")))));
        planList.add(new PayOption(getString(2131822171), R.drawable.ic_privilege_word_info, Arrays.asList(getString(2131822172)), Arrays.asList(getString(2131822173)), Arrays.asList(filterUrl(StringDecoder.decode("", ""), StringDecoder.decode("", "")))));
        planList.add(new PayOption(getString(2131822174), R.drawable.ic_privilege_grammar_view, Arrays.asList(getString(2131822175)), Arrays.asList(getString(2131822177)), Arrays.asList(filterUrl(StringDecoder.decode("", ""), StringDecoder.decode("", "")))));
        planList.add(new PayOption(getString(2131822178), R.drawable.ic_privilege_sentence_fav, Arrays.asList(getString(2131822179)), Arrays.asList(getString(2131822180)), Arrays.asList(filterUrl(StringDecoder.decode("", ""), StringDecoder.decode("", "")))));
        planList.add(new PayOption(getString(2131822181), R.drawable.ic_privilege_listen_article_only, Arrays.asList(getString(2131822182)), Arrays.asList(getString(2131822183)), Arrays.asList(filterUrl(StringDecoder.decode("", ""), StringDecoder.decode("", "")))));
        planList.add(new PayOption(getString(2131822184), R.drawable.ic_privilege_follow_setting, Arrays.asList(getString(2131822185), getString(2131822186)), Arrays.asList(getString(2131822188), getString(2131822189), getString(2131822190)), Arrays.asList(filterUrl(StringDecoder.decode("", ""), StringDecoder.decode("", "")), filterUrl(StringDecoder.decode("", ""), StringDecoder.decode("", "")))));
        planList.add(new PayOption(getString(2131822191), R.drawable.ic_privilege_day_vip, Arrays.asList(getString(2131822192)), Arrays.asList(getString(2131822193)), Arrays.asList(filterUrl(StringDecoder.decode("", ""), StringDecoder.decode("", "")))));
        planList.add(new PayOption(getString(2131822194), R.drawable.ic_privilege_record_reset, Arrays.asList(getString(2131822195)), Arrays.asList(getString(2131822196)), Arrays.asList(filterUrl(StringDecoder.decode("", ""), StringDecoder.decode("", "")))));
        planList.add(new PayOption(getString(2131822197), R.drawable.ic_privilege_double_score, Arrays.asList(getString(2131822199)), Arrays.asList(getString(2131822200)), Arrays.asList(filterUrl(StringDecoder.decode("", ""), StringDecoder.decode("", "")))));
        return planList;
    }

    /**
     * Keeps the full price list in allPrices and the shown subset in items. The filter methods
     * rebuild items from allPrices and refresh every row, so switching tabs never drops entries.
     */
    public static class PriceAdapter extends RecyclerView.Adapter {
        /**
         * Holds the same list instance passed to the constructor; it is not copied.
         */
        public ArrayList<RespPriceBean> allPrices = null;
        /**
         * Always a new list built from allPrices; getItemCount and binding read only this list.
         */
        public ArrayList<RespPriceBean> items = new ArrayList<>();
        /**
         * Attached to each row's buy button; in this activity it is PayActivity itself.
         */
        public View.OnClickListener clickListener = null;
        public static class PriceViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView = null;
            public TextView descView = null;
            public TextView buyButton = null;
            /**
             * Each holder wires its buy button to the shared listener once; the price is supplied
             * later through the button's tag in bindPriceItem.
             */
            public PriceViewHolder(@NonNull View itemView, View.OnClickListener clickListener) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.tv_product_name);
                descView = (TextView) itemView.findViewById(R.id.tv_product_des);
                buyButton = (TextView) itemView.findViewById(R.id.payButton);
                buyButton.setOnClickListener(clickListener);
            }
        }
        /**
         * Set by the filter methods to record which filter was last applied.
         */
        public boolean showingPaid = true;

        /**
         * Static helpers that the tab listener calls to apply a filter to the given adapter.
         */
        public static void showFreeTab(PriceAdapter adapter) {
            adapter.filterFreeItems();
        }

        public static void showPaidTab(PriceAdapter adapter) {
            adapter.filterPaidItems();
        }

        /**
         * Builds the initial subset: ranked prices when hasVIPOnly is true, otherwise rank 0
         * prices. Ranks [0, 3] give only the rank 3 price; ranks [0, 0] give both.
         */
        public PriceAdapter(ArrayList<RespPriceBean> itemList, View.OnClickListener clickListener, boolean hasVIPOnly) {
            allPrices = itemList;
            ArrayList<RespPriceBean> pl = new ArrayList<>();
            for (RespPriceBean item : itemList) {
                if (hasVIPOnly) {
                    if (item.getRankExam() != 0) {
                        pl.add(item);
                    }
                } else {
                    if (item.getRankExam() == 0) {
                        pl.add(item);
                    }
                }
            }
            items = pl;
            this.clickListener = clickListener;
        }

        /**
         * Keeps prices with a nonzero rank; because items is replaced wholesale,
         * notifyDataSetChanged rebinds every row.
         */
        public final void filterPaidItems() {
            ArrayList<RespPriceBean> pl = new ArrayList<>();
            for (RespPriceBean item : allPrices) {
                if (item.getRankExam() != 0) {
                    pl.add(item);
                }
            }
            items = pl;
            showingPaid = true;
            notifyDataSetChanged();
        }

        /**
         * Counterpart of filterPaidItems that keeps only rank 0 prices.
         */
        public final void filterFreeItems() {
            ArrayList<RespPriceBean> pl = new ArrayList<>();
            for (RespPriceBean item : allPrices) {
                if (item.getRankExam() == 0) {
                    pl.add(item);
                }
            }
            items = pl;
            showingPaid = false;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public PriceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PriceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pay_item, parent, false), clickListener);
        }

        /**
         * Uses the same expiry arithmetic as getNewExpiryText but formats the date only, for row
         * descriptions. An expired membership with addDays 7 gives the date seven days after
         * server time.
         */
        public static String formatExpiry(RespPriceBean item) {
            RespUserBean user = App.getInstance2().getUserInfo();

            long ms;
            if (!TextUtils.isEmpty(user.getVipExpireTime())) {
                ms = TimeHelper.getInstance().parseMillis(user.getVipExpireTime());
            } else {
                ms = 0;
            }

            long cur = TimeHelper.getInstance().getServerTimeMillis();
            long fms;
            if (ms > cur) {
                fms = ms + (long)item.getAddDays() * 24 * 3600 * 1000;
            } else {
                fms = cur + (long)item.getAddDays() * 24 * 3600 * 1000;
            }

            return TimeHelper.getInstance().formatDateOnly(fms);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            bindPriceItem((PriceViewHolder)viewHolder, position);
        }

        /**
         * Tags the buy button with the price so onClick can read it, then picks the description
         * from the id, the description text and the added days.
         */
        public void bindPriceItem(PriceViewHolder holder, int position) {
            RespPriceBean item = items.get(position);
            holder.buyButton.setTag(item);
            holder.buyButton.setText(NumberFormatter.format(String.format(holder.itemView.getContext().getString(R.string.price), item.getProductPrice()), 0));
            holder.nameView.setText(item.getProductName());
            // A negative id shows its description as it is, with no expiry date computed.
            if (item.getId() < 0) {
                holder.descView.setText(item.getProductDesc());
            } else {
                if (!TextUtils.isEmpty(item.getProductDesc())) {
                    // With a description: no added days shows the description alone; otherwise the
                    // new expiry date is placed before it through the format string.
                    if (item.getAddDays() <= 0) {
                        holder.descView.setText(item.getProductDesc());
                    } else {
                        holder.descView.setText(String.format(holder.itemView.getContext().getString(R.string.pay_format_expiry_desc_text), formatExpiry(item), item.getProductDesc()));
                    }
                } else {
                    // Without a description: no added days shows a fixed text; otherwise only the
                    // new expiry date is shown.
                    if (item.getAddDays() <= 0) {
                        holder.descView.setText(R.string.pay_no_time_add);
                    } else {
                        holder.descView.setText(String.format(holder.itemView.getContext().getString(R.string.pay_format_expiry_text), formatExpiry(item)));
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * One privilege entry for PopDialog: a title, an icon resource, and a TabData built from the
     * three lists when the entry is constructed.
     */
    public static class PayOption {
        public String title = null;
        public int icon = 0;
        public PopDialog.TabData content = null;
        public PopDialog.TabData getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public PayOption(String title, int icon, List<String> tagList, List<String> tabList, List<String> urlList) {
            this.title = title;
            this.icon = icon;
            this.content = new PopDialog.TabData(tagList, tabList, urlList);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Buy buttons from PriceAdapter arrive here with their RespPriceBean as the tag.
            case R.id.payButton:
                // When not logged in, the login prompt is shown and nothing is recorded or
                // ordered.
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(this);
                    return;
                }
                // An unchecked agreement shows a tip and ends the tap here, before any request is
                // sent.
                if (!agreeCheckBox.isChecked()) {
                    TipOverlay2.getInstance().showMessage(PayActivity.this, false, getString(R.string.tips), getString(R.string.need_to_pay_agree));
                    return;
                }

                final RespPriceBean item = (RespPriceBean)v.getTag();

                // Each tap that passes both checks records a request with -1 before any choice is
                // made. The chosen path then records again, with 0 for payWithAlipay, 10 for
                // payWithGooglePlay or 1 for payWithBalance; responses are ignored and errors go
                // to ErrorConsumer.
                Disposable disposable = UserRepository.getInstance().addPayRequestRecord(item.getId(), -1).subscribe(
                        new Consumer<BaseResponse<Object>>() {
                            @Override
                            public void accept(BaseResponse<Object> objectBaseResponse) {

                            }
                        },
                        new ErrorConsumer());

                addDisposable(disposable);

                // Compares two decoded strings, ignoring case, to pick which confirmation dialog
                // to show.
                if (StringDecoder.decode("", "").equalsIgnoreCase(StringDecoder.decode("", ""))) {
                    // A price with a gpId gets two buttons: done starts payWithAlipay, and
                    // previous starts payWithGooglePlay with that gpId.
                    if (!TextUtils.isEmpty(item.getGpId())) {
                        TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
                            @Override
                            public void onDoneClicked() {
                                super.onDoneClicked();
                                    payWithAlipay(App.getInstance2().getUserInfo().getUserId(), item.getId());

                                    Disposable disposable = UserRepository.getInstance().addPayRequestRecord(item.getId(), 0).subscribe(
                                            new Consumer<BaseResponse<Object>>() {
                                                @Override
                                                public void accept(BaseResponse<Object> objectBaseResponse) {

                                                }
                                            },
                                            new ErrorConsumer());

                                    addDisposable(disposable);
                            }

                            @Override
                            public void onPreviousClicked() {
                                super.onPreviousClicked();
                                    payWithGooglePlay(App.getInstance2().getUserInfo().getUserId(), item.getId(), item.getGpId());

                                    Disposable disposable = UserRepository.getInstance().addPayRequestRecord(item.getId(), 10).subscribe(
                                            new Consumer<BaseResponse<Object>>() {
                                                @Override
                                                public void accept(BaseResponse<Object> objectBaseResponse) {

                                                }
                                            },
                                            new ErrorConsumer());

                                    addDisposable(disposable);
                            }
                        }).showDetailed(this, false, String.format(getString(R.string.pay_confirm_format), JlptLevels.getLevelName(item.getRankExam()), getNewExpiryText(item)), getString(R.string.wechat), getString(R.string.pay_confirm_tips));
                    } else {
                        // Without a gpId, a single-button message is shown, and its last step
                        // starts payWithAlipay.
                        TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {

                            @Override
                            public void onLastStep() {
                                super.onLastStep();
                                payWithAlipay(App.getInstance2().getUserInfo().getUserId(), item.getId());

                                Disposable disposable = UserRepository.getInstance().addPayRequestRecord(item.getId(), 0).subscribe(
                                        new Consumer<BaseResponse<Object>>() {
                                            @Override
                                            public void accept(BaseResponse<Object> objectBaseResponse) {

                                            }
                                        },
                                        new ErrorConsumer());

                                addDisposable(disposable);
                            }
                        }).showMessage(this, false, String.format(getString(R.string.pay_confirm_format), JlptLevels.getLevelName(item.getRankExam()), getNewExpiryText(item)), getString(R.string.wechat));
                    }
                } else {
                    // In the other case, done starts payWithAlipay and previous starts
                    // payWithBalance.
                    TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
                        @Override
                        public void onDoneClicked() {
                            super.onDoneClicked();
                                payWithAlipay(App.getInstance2().getUserInfo().getUserId(), item.getId());

                                Disposable disposable = UserRepository.getInstance().addPayRequestRecord(item.getId(), 0).subscribe(
                                        new Consumer<BaseResponse<Object>>() {
                                            @Override
                                            public void accept(BaseResponse<Object> objectBaseResponse) {

                                            }
                                        },
                                        new ErrorConsumer());

                                addDisposable(disposable);
                            }

                        @Override
                        public void onPreviousClicked() {
                            super.onPreviousClicked();
                            // The order number is formatted from the user id, the price id and the
                            // current time in ms, so taps made in different milliseconds produce
                            // different numbers.
                            final String num = String.format(StringDecoder.decode("", ""), App.getInstance2().getUserInfo().getUserId(), item.getId(), System.currentTimeMillis());

                            payWithBalance(App.getInstance2().getUserInfo().getUserId(), item.getId(), num);

                            Disposable disposable = UserRepository.getInstance().addPayRequestRecord(item.getId(), 1).subscribe(
                                    new Consumer<BaseResponse<Object>>() {
                                        @Override
                                        public void accept(BaseResponse<Object> objectBaseResponse) {

                                        }
                                    },
                                    new ErrorConsumer());

                            addDisposable(disposable);
                        }
                    }).showDetailed(this, false, String.format(getString(R.string.pay_confirm_format), JlptLevels.getLevelName(item.getRankExam()), getNewExpiryText(item)), getString(R.string.alipay), getString(R.string.wechat));
                }
                break;
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.tryTestButton:
                // TryActivity opens only when isSingleActivityOpen returns false; otherwise a tip
                // is toasted.
                if (!App.getInstance2().isSingleActivityOpen()) {
                    startActivity(new Intent(this, TryActivity.class));
                } else {
                    ToastManager.getInstance().show(getString(R.string.try_exam_tip));
                }
                break;
            case R.id.open_score_button:
                ExchangeScoreActivity.startFrom(this);
                break;
            case R.id.use_button:
                // In the points dialog, previous opens PointsActivity, and done adds nothing
                // beyond the default handler.
                TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
                    @Override
                    public void onPreviousClicked() {
                        super.onPreviousClicked();
                        PointsActivity.start(PayActivity.this);
                    }

                    @Override
                    public void onDoneClicked() {
                        super.onDoneClicked();
                    }
                }).showDetailed(this, true, getResources().getString(R.string.points), getString(R.string.use), getString(R.string.cancel));
                break;
            case R.id.intro:
                // Opens AdDetailActivity with the member explanation title and a decoded address.
                AdDetailActivity.start(PayActivity.this, getString(R.string.member_explain),  StringDecoder.decode("", ""));
                break;
            case R.id.help_text:
                showPlanDialog();
                break;
            default:
                break;
        }
    }
}
