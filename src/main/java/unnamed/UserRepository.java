/*
 * Singleton that exposes user-account, order and payment requests as RxJava Flowables over a
 * UserService built by createRetrofit. Each method prepares its arguments, for example by filling
 * device fields, attaching the stored token, reading the current user id or passing phone numbers
 * through CipherUtils.decryptPhone, then calls the matching service method. Every request
 * subscribes on getNetworkScheduler() or Schedulers.io(). Most deliver results on the Android main
 * thread; order creation delivers on Schedulers.single(), and order-status lookups deliver on
 * Schedulers.io().
 */
package unnamed;

import android.text.TextUtils;

import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.data.network.UserService;
import com.elsatro.jlpt.data.network.model.biz.LoginUserBean;
import com.elsatro.jlpt.data.network.model.req.DeviceBaseBean;
import com.elsatro.jlpt.data.network.model.req.ReqUserRegisterBean;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UserRepository extends ApiClient {
    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully built
     * instance to other threads.
     */
    public static volatile UserRepository instance;
    /**
     * Created with the instance, so the first getInstance call pays the cost of building the
     * service.
     */
    public UserService userService = createRetrofit(StringDecoder.decode("", "")).create(UserService.class);

    public static UserRepository getInstance() {
        if (instance == null) {
            synchronized (UserRepository.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new UserRepository();
                }
            }
        }
        return instance;
    }

    public Flowable updateUser(ReqUserRegisterBean reqUserRegisterBean) {
        // update, register and login all pass the caller's bean to fillBean before it is sent.
        DeviceBaseBean.fillBean(reqUserRegisterBean);
        // The token is read from PreferenceStore when updateUser is called, not when the Flowable
        // is subscribed.
        reqUserRegisterBean.setToken(PreferenceStore.getInstance().getToken());
        // subscribeOn places the request work on the network scheduler, and observeOn delivers its
        // results on the main thread so subscribers can touch views.
        return userService.update(StringDecoder.decode("", ""), reqUserRegisterBean)
                .subscribeOn(getNetworkScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable exchangePdfByName(int pdfId, String name) {
        // The user id is read when this method runs, so it targets whoever is the current user at
        // call time.
        return userService.exchangePdfByName(App.getInstance2().getUserInfo().getUserId(), pdfId, name)
                .subscribeOn(getNetworkScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 用户注册，新增
     */
    public Flowable register(ReqUserRegisterBean reqUserRegisterBean) {
        // Only a non-empty region code sends the user name through decryptPhone; a null or empty
        // code leaves the name as given.
        if (!TextUtils.isEmpty(reqUserRegisterBean.getRegionCode())) {
            reqUserRegisterBean.setUserName(
                    CipherUtils.getInstance().decryptPhone(reqUserRegisterBean.getUserName()));
        }
        DeviceBaseBean.fillBean(reqUserRegisterBean);
        return userService.register(StringDecoder.decode("", ""), reqUserRegisterBean).subscribeOn(getNetworkScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 登录
     */
    public Flowable login(LoginUserBean reqUserRegisterBean) {
        // Same rule as register: the user name is decrypted only when a region code is present.
        if (!TextUtils.isEmpty(reqUserRegisterBean.getRegionCode())) {
            reqUserRegisterBean.setUserName(
                    CipherUtils.getInstance().decryptPhone(reqUserRegisterBean.getUserName()));
        }
        DeviceBaseBean.fillBean(reqUserRegisterBean);
        return userService.login(StringDecoder.decode("", ""), reqUserRegisterBean).subscribeOn(getNetworkScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 上传支付记录给到后台
     */
    public Flowable addPayRequestRecord(long productId, int productType) {
        return userService.addPayRequestRecord(App.getInstance2().getUserInfo().getUserId(), productId, productType).subscribeOn(getNetworkScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable sendSms(String phone, String sign) {
        // The phone is decrypted before the call; the service never receives the value the caller
        // passed.
        String rPhone = CipherUtils.getInstance().decryptPhone(phone);
        return userService.sendSms(rPhone, sign).subscribeOn(getNetworkScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable unregister() {
        return userService.unregister(App.getInstance2().getUserInfo().getUserId()).subscribeOn(getNetworkScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 创建wx 微信订单
     */
    public Flowable createWxOrder(long productId, long productType, String phone) {
        return userService.createWxOrder(productId, productType, phone).subscribeOn(getNetworkScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable createGooglePayOrder(long productId, long productType) {
        // Results arrive on Schedulers.single(), not the main thread, so subscribers must switch
        // threads before touching views.
        return userService.createGooglePayOrder(productId, productType).subscribeOn(getNetworkScheduler()).observeOn(Schedulers.single());
    }

    public Flowable updateExamSiteCode(String examSiteCode, String phone) {
        return userService.updateUserExamSiteCode(examSiteCode, phone).subscribeOn(getNetworkScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable updatePwdBySms(String phone, String newPwd, String code) {
        // Only the phone is decrypted; newPwd and code are sent as given.
        String rPhone = CipherUtils.getInstance().decryptPhone(phone);

        return userService.updatePwdBySms(rPhone, newPwd, code).subscribeOn(getNetworkScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 扫码登录
     */
    public Flowable scanLogin(String token) {
        return userService.scanLogin(token).subscribeOn(getNetworkScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 绑定手机号
     */
    public Flowable bindBySms(String phone, long userId, String regionCode) {
        // Unlike register and login, the phone is decrypted here whatever the region code, and the
        // region code is only passed along.
        String rPhone = CipherUtils.getInstance().decryptPhone(phone);
        return userService.bindBySms(rPhone, userId, regionCode).subscribeOn(getNetworkScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 更新绑定手机号
     */
    public Flowable updateBindMobile(String oldPhone, long userId, String code, String newPhone, String regionCode) {
        // Each phone is decrypted separately before both are sent.
        String decodOldPhone = CipherUtils.getInstance().decryptPhone(oldPhone);
        String decodNewPhone = CipherUtils.getInstance().decryptPhone(newPhone);

        return userService.updateBindBySms(decodOldPhone, userId, code, decodNewPhone, regionCode).subscribeOn(getNetworkScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询订单状态
     *
     * @param orderNo 订单号
     */
    public Flowable fetchOrderStatus(String orderNo) {
        // Both subscription and delivery use Schedulers.io(), so results arrive off the main
        // thread.
        return userService.fetchOrderStatus(orderNo).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    /**
     * 查询订单状态
     *
     * @param orderNo 订单号
     */
    public Flowable fetchWxOrderStatus(String orderNo) {
        // Same threading as fetchOrderStatus: the request runs and results arrive on
        // Schedulers.io().
        return userService.fetchWxOrderStatus(orderNo).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    public Flowable createOrder(long productId, long productType) {
        // As with createGooglePayOrder, results arrive on Schedulers.single() and need a thread
        // switch before any UI work.
        return userService.createOrder(productId, productType).subscribeOn(getNetworkScheduler()).observeOn(Schedulers.single());
    }
    public Flowable exchangeScore(int chargeScore, int currentScore) {
        return userService.exchangeScore(App.getInstance2().getUserInfo().getUserId(), chargeScore, currentScore).subscribeOn(getNetworkScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable convertVipDays() {
        // Calls the service's exchangeToScore with the current user's id.
        return userService.exchangeToScore(App.getInstance2().getUserInfo().getUserId()).subscribeOn(getNetworkScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable fetchUserInfo() {
        // The user id comes from the app's stored user info, so fetching info needs that info
        // already present.
        return userService.info(App.getInstance2().getUserInfo().getUserId()).subscribeOn(getNetworkScheduler()).observeOn(AndroidSchedulers.mainThread());
    }
}
