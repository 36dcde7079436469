package unnamed;

import com.elsatro.jlpt.data.network.MailService;
import com.elsatro.jlpt.model.api.BaseResponse;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The account checks: whether the saved sign-in is still valid on the server, the mail that
 * verifies an address, and the mail that finds a forgotten password. Answers arrive on the main thread.
 */
public class AccountApi extends ApiClient {
    // The account service's address is a setting (the first commit hides it); it points at this
    // machine unless -Djlpt.api.url names another.
    public static final String BASE_URL = System.getProperty("jlpt.api.url", "http://127.0.0.1/");

    public static volatile AccountApi instance;

    public final MailService mailService = createRetrofit(BASE_URL).create(MailService.class);

    public static AccountApi getInstance() {
        if (instance == null) {
            synchronized (AccountApi.class) {
                if (instance == null) {
                    instance = new AccountApi();
                }
            }
        }
        return instance;
    }

    // true in the data while the user's token is still valid
    public Flowable<BaseResponse<Boolean>> checkAccount(long userId, String token) {
        return UserRepository.getInstance().userService.tokenValidate(token, userId)
                .subscribeOn(getNetworkScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable<BaseResponse<Boolean>> sendVerifyEmail(String email) {
        return mailService.sendEmail(email)
                .subscribeOn(getNetworkScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    // mails the account's sign-in details to its address, to find the password again
    public Flowable<BaseResponse<Boolean>> sendAccountInfo(String email) {
        return mailService.sendFindPwd(email)
                .subscribeOn(getNetworkScheduler()).observeOn(AndroidSchedulers.mainThread());
    }
}
