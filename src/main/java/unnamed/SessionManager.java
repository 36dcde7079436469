package unnamed;

import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.data.network.model.biz.UserBean;
import com.elsatro.jlpt.data.network.model.resp.RespUserBean;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.utils.UserInfoSyncUtils;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

/**
 * The signed-in session: whether there is one, and the account sync that UserInfoSyncUtils starts
 * before it updates the data: the user's info fetched again and saved, emitting whether the server
 * answered with it.
 */
public class SessionManager {

    public static volatile SessionManager instance;

    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    public boolean isLoggedIn() {
        return PreferenceStore.getInstance().isLoggedIn();
    }

    @SuppressWarnings("unchecked")
    public Flowable<Boolean> fetchSyncData() {
        return ((Flowable<BaseResponse<RespUserBean>>) UserRepository.getInstance().fetchUserInfo())
                .map(new Function<BaseResponse<RespUserBean>, Boolean>() {
                    @Override
                    public Boolean apply(BaseResponse<RespUserBean> resp) {
                        if (resp.getCode() != 0) {
                            return false;
                        }
                        App.getInstance2().saveUser(new UserBean(resp.getData()));
                        UserInfoSyncUtils.getInstance().markUserInfoSynced();
                        return true;
                    }
                });
    }
}
