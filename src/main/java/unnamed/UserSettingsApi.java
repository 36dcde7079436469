/*
 * Fetches the signed-in user's settings from the server as a Flowable. The request runs on the
 * repository's network scheduler, and its result arrives on the Android main thread.
 */
package unnamed;

import com.elsatro.jlpt.base.App;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 用户设置接口: 取回用户保存在服务器上的各项设置
 */
public final class UserSettingsApi {
    public static final UserSettingsApi INSTANCE = new UserSettingsApi();

    public final Flowable fetchSettings() {
        UserApiRepository repository = UserApiRepository.getInstance();
        // The user id is read when fetchSettings is called, not when the Flowable is later
        // subscribed.
        return repository.service.getUserConfigById(App.getInstance2().getUserInfo().getUserId())
                .subscribeOn(repository.getNetworkScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
