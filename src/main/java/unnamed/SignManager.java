package unnamed;

import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.utils.UserInfoSyncUtils;

import io.reactivex.functions.Consumer;

/**
 * The daily sign of the sign task, once all its tasks are done: whether today's is still open
 * (canSign: none was sent from here today) and sending it (sign), which earns the day's points;
 * the consumer hears whether the server took it.
 */
public abstract class SignManager {
    // the points type of the daily sign
    public static final int TYPE_SIGN = 1;
    public static final String KEY_SIGN_DATE = "sign_task_signed_date";

    public static boolean canSign() {
        return !TimeHelper.getInstance().getCurrentDate()
                .equals(PreferenceStore.getInstance().getString(KEY_SIGN_DATE, ""));
    }

    public static void sign(final Consumer<Boolean> result) {
        UserInfoSyncUtils.getInstance().addDisposable(ApiRepository.getInstance()
                .addPointOnce(TYPE_SIGN, 0, null)
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        boolean signed = response.getCode() == 0;
                        if (signed) {
                            PreferenceStore.getInstance().putString(KEY_SIGN_DATE, TimeHelper.getInstance().getCurrentDate());
                        } else {
                            ToastManager.getInstance().show(response.getMsg());
                        }
                        result.accept(signed);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        try {
                            result.accept(false);
                        } catch (Exception e) {
                            Logger2.logError(e);
                        }
                    }
                }));
    }
}
