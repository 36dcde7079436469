package com.elsatro.jlpt.modules.manager;

import android.os.Bundle;
import android.view.View;

import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.modules.modify.ModifyListActivity;
import com.elsatro.jlpt.modules.modify.WordModifyListActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.util.HashMap;

import unnamed.BackgroundExecutor;
import unnamed.CacheManager2;
import unnamed.DebugTools;
import unnamed.ErrorConsumer;
import unnamed.InputDialogHelper;
import unnamed.StringDecoder;
import unnamed.TipOverlay;
import unnamed.ToastManager;

public class ManagerEntranceActivity extends BaseActivity implements View.OnClickListener {

    public static HashMap cache = new HashMap<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131296592:
                onBackPressed();
                break;
            case 2131297401:
                CacheManager2.getInstance().clear();
                ToastManager.getInstance().showInfo(StringDecoder.decode("", ""));
                break;
            case 2131297402:
                DebugTools.run();
                break;
            case 2131297435:
                ConversationManagerActivity.start(this);
                break;
            case 2131297499:
                WordModifyListActivity.start(this);
                break;
            case 2131297500:
                ModifyListActivity.start(this);
                break;
            case 2131297515:
                // The action only runs when the entered text matches the expected code.
                InputDialogHelper.getInstance().setListener2(new InputDialogHelper.CallbackAdapter() {
                    @Override
                    public void onNegative(String message) {
                        super.onNegative(message);
                        if (StringDecoder.decode("", "").equals(message)) {
                            ManagerEntranceActivity.confirmDataGeneration(ManagerEntranceActivity.this);
                        } else {
                            ToastManager.getInstance().showError(StringDecoder.decode("", ""));
                        }
                    }
                }).showMessage(this, true, StringDecoder.decode("", ""), StringDecoder.decode("", ""), "", StringDecoder.decode("", ""));
                break;
            case 2131297516:
                InputDialogHelper.getInstance().setListener2(new InputDialogHelper.CallbackAdapter() {
                    @Override
                    public void onNegative(String message) {
                        super.onNegative(message);
                        if (StringDecoder.decode("", "").equals(message)) {
                            ManagerEntranceActivity.confirmDataImport(ManagerEntranceActivity.this);
                        } else {
                            ToastManager.getInstance().showError(StringDecoder.decode("", ""));
                        }
                    }
                }).showMessage(this, true, StringDecoder.decode("", ""), StringDecoder.decode("", ""), "", StringDecoder.decode("", ""));
                break;
            case 2131297517:
                ToastManager.getInstance().showError(StringDecoder.decode("", ""));
                break;
            case 2131297518:
                InputDialogHelper.getInstance().setListener2(new InputDialogHelper.CallbackAdapter() {
                    @Override
                    public void onNegative(String message) {
                        super.onNegative(message);
                        if (StringDecoder.decode("", "").equals(message)) {
                            ManagerEntranceActivity.confirmDataUpload(ManagerEntranceActivity.this);
                        } else {
                            ToastManager.getInstance().showError(StringDecoder.decode("", ""));
                        }
                    }
                }).showMessage(this, true, StringDecoder.decode("", ""), StringDecoder.decode("", ""), "", StringDecoder.decode("", ""));
                break;
            case 2131297519:
                InputDialogHelper.getInstance().setListener2(new InputDialogHelper.CallbackAdapter() {
                    @Override
                    public void onNegative(String message) {
                        super.onNegative(message);
                        if (StringDecoder.decode("", "").equals(message)) {
                            ManagerEntranceActivity.confirmDataVerification(ManagerEntranceActivity.this);
                        } else {
                            ToastManager.getInstance().showError(StringDecoder.decode("", ""));
                        }
                    }
                }).showMessage(this, true, StringDecoder.decode("", ""), StringDecoder.decode("", ""), "", StringDecoder.decode("", ""));
                break;
            case 2131297520:
                InputDialogHelper.getInstance().setListener2(new InputDialogHelper.CallbackAdapter() {
                    @Override
                    public void onNegative(String message) {
                        super.onNegative(message);
                        if (StringDecoder.decode("", "").equals(message)) {
                            ManagerEntranceActivity.confirmDataExport(ManagerEntranceActivity.this);
                        } else {
                            ToastManager.getInstance().showError(StringDecoder.decode("", ""));
                        }
                    }
                }).showMessage(this, true, StringDecoder.decode("", ""), StringDecoder.decode("", ""), "", StringDecoder.decode("", ""));
                break;
            case 2131297521:
                InputDialogHelper.getInstance().setListener2(new InputDialogHelper.CallbackAdapter() {
                    @Override
                    public void onNegative(String message) {
                        super.onNegative(message);
                        if (StringDecoder.decode("", "").equals(message)) {
                            ManagerEntranceActivity.confirmDataUpdate(ManagerEntranceActivity.this, true);
                        } else {
                            ToastManager.getInstance().showError(StringDecoder.decode("", ""));
                        }
                    }
                }).showMessage(this, true, StringDecoder.decode("", ""), StringDecoder.decode("", ""), "", StringDecoder.decode("", ""));
                break;
            case 2131297522:
                InputDialogHelper.getInstance().setListener2(new InputDialogHelper.CallbackAdapter() {
                    @Override
                    public void onNegative(String message) {
                        super.onNegative(message);
                        if (StringDecoder.decode("", "").equals(message)) {
                            ManagerEntranceActivity.confirmDataUpdate(ManagerEntranceActivity.this, false);
                        } else {
                            ToastManager.getInstance().showError(StringDecoder.decode("", ""));
                        }
                    }
                }).showMessage(this, true, StringDecoder.decode("", ""), StringDecoder.decode("", ""), "", StringDecoder.decode("", ""));
                break;
            case 2131297523:
                InputDialogHelper.getInstance().setListener2(new InputDialogHelper.CallbackAdapter() {
                    @Override
                    public void onNegative(String message) {
                        super.onNegative(message);
                        if (StringDecoder.decode("", "").equals(message)) {
                            ManagerEntranceActivity.confirmDataReset(ManagerEntranceActivity.this);
                        } else {
                            ToastManager.getInstance().showError(StringDecoder.decode("", ""));
                        }
                    }
                }).showMessage(this, true, StringDecoder.decode("", ""), StringDecoder.decode("", ""), "", StringDecoder.decode("", ""));
                break;
            case 2131297532:
                FeedbackManagerActivity.start(this);
                break;
            case 2131297668:
                NHKCheckerListActivity.start(this);
                break;
            case 2131297948:
                TranslationListActivity.start(this);
                break;
            case 2131297957:
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492942);
        if (ManagerEntranceActivity.isManager()) {
            bindClickListeners();
        }
    }

    public final void generateDataPackageInBackground() {
        TipOverlay.getInstance().show(this, false, StringDecoder.decode("", ""));
        addDisposable(Flowable.just(Integer.valueOf(1)).map(new Function<Integer, Object>() {
            @Override
            public Object apply(Integer integer) {
                return ManagerEntranceActivity.generateDataPackage(ManagerEntranceActivity.this);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object result) {
                TipOverlay.getInstance().dismiss();
            }
        }, new ErrorConsumer() {
            @Override
            public void onError(Throwable error) {
                super.onError(error);
                TipOverlay.getInstance().dismiss();
            }

            @Override
            public void accept(Throwable error) {
                onError(error);
            }
        }));
    }

    public final void uploadDataPackageInBackground() {
        TipOverlay.getInstance().show(this, false, StringDecoder.decode("", ""));
        addDisposable(Flowable.just(Integer.valueOf(1)).map(new Function<Integer, Object>() {
            @Override
            public Object apply(Integer integer) {
                return ManagerEntranceActivity.uploadDataPackage(ManagerEntranceActivity.this);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object result) {
                TipOverlay.getInstance().dismiss();
            }
        }, new ErrorConsumer() {
            @Override
            public void onError(Throwable error) {
                super.onError(error);
                TipOverlay.getInstance().dismiss();
            }

            @Override
            public void accept(Throwable error) {
                onError(error);
            }
        }));
    }

    public final void resetDataInBackground() {
        TipOverlay.getInstance().show(this, false, StringDecoder.decode("", ""));
        addDisposable(Flowable.just(Integer.valueOf(1)).map(new Function<Integer, Object>() {
            @Override
            public Object apply(Integer integer) {
                ManagerEntranceActivity.resetData();
                return integer;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object result) {
                TipOverlay.getInstance().dismiss();
            }
        }, new ErrorConsumer() {
            @Override
            public void onError(Throwable error) {
                super.onError(error);
                TipOverlay.getInstance().dismiss();
            }

            @Override
            public void accept(Throwable error) {
                onError(error);
            }
        }));
    }

    public final void updateDataInBackground(boolean enabled) {
        TipOverlay.getInstance().show(this, false, StringDecoder.decode("", ""));
        addDisposable(Flowable.just(Integer.valueOf(1)).map(new Function<Integer, Object>() {
            @Override
            public Object apply(Integer integer) {
                return ManagerEntranceActivity.updateData(true, enabled);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object result) {
                TipOverlay.getInstance().dismiss();
            }
        }, new ErrorConsumer() {
            @Override
            public void onError(Throwable error) {
                super.onError(error);
                TipOverlay.getInstance().dismiss();
            }

            @Override
            public void accept(Throwable error) {
                onError(error);
            }
        }));
    }

    public final void verifyDataPackageInBackground() {
        TipOverlay.getInstance().show(this, false, StringDecoder.decode("", ""));
        addDisposable(Flowable.just(Integer.valueOf(1)).map(new Function<Integer, Object>() {
            @Override
            public Object apply(Integer integer) {
                return ManagerEntranceActivity.verifyDataPackage(ManagerEntranceActivity.this);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object result) {
                TipOverlay.getInstance().dismiss();
            }
        }, new ErrorConsumer() {
            @Override
            public void onError(Throwable error) {
                super.onError(error);
                TipOverlay.getInstance().dismiss();
            }

            @Override
            public void accept(Throwable error) {
                onError(error);
            }
        }));
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable ex) throws T {
        throw (T) ex;
    }
}
