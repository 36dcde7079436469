/*
 * Fetches update information through ApiClient2 and saves its content into PreferenceStore,
 * picking one of two string slots by a prefix check, then records a server timestamp under a
 * composed key. checkForUpdate subscribes to the request, hands the subscription to
 * UserInfoSyncUtils.addDisposable and sends errors to ErrorConsumer. The static store helpers
 * forward to the instance write methods, and the read methods return what those writes saved, or a
 * default when nothing is stored. getInstance creates one shared instance on first use.
 */
package unnamed;

import com.elsatro.jlpt.data.network.model.resp.RespUpdateBean;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.utils.UserInfoSyncUtils;

import io.reactivex.functions.Consumer;

public class AppUpdateManager {

    /**
     * Key strings decoded once when the class loads; updateKeyF names both the update request and
     * one content slot, and updateKeyB is the suffix of the timestamp key.
     */
    public final static String updateKeyA = StringDecoder.decode("", "");
    public final static String updateKeyB = StringDecoder.decode("", "");
    public final static String updateKeyC = StringDecoder.decode("", "");
    public final static String updateKeyD = StringDecoder.decode("", "");
    public final static String updateKeyE = StringDecoder.decode("", "");
    public final static String updateKeyF = StringDecoder.decode("", "");
    public final static String updateKeyG = StringDecoder.decode("", "");
    public final static String updateKeyH = StringDecoder.decode("", "");
    public final static String updateKeyI = StringDecoder.decode("", "");
    public final static String updateKeyJ = StringDecoder.decode("", "");
    public final static String updateKeyK = StringDecoder.decode("", "");
    public final static String updateKeyL = StringDecoder.decode("", "");


    public static AppUpdateManager sInstance;

    public AppUpdateManager() {

    }

    /**
     * Creates the instance on the first call and checks again inside the class lock, so two
     * threads that both pass the outer null check do not each construct one.
     */
    public static AppUpdateManager getInstance() {
        if (sInstance == null) {
            synchronized (AppUpdateManager.class) {
                if (sInstance == null) {
                    sInstance = new AppUpdateManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 检查应用更新并保存更新内容
     */
    public void checkForUpdate() {
        if (isAllowed(updateKeyF)) {
            UserInfoSyncUtils.getInstance().addDisposable(ApiClient2.getInstance()
                    .getUpdate(updateKeyF)
                    .subscribe(new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse baseResponse) throws Exception {
                            // Only a zero code with non-null data is handled; any other response
                            // stores nothing and leaves the timestamp unchanged.
                            if (baseResponse.getCode() == 0 && baseResponse.getData() != null) {
                                RespUpdateBean respUpdateBean = (RespUpdateBean) baseResponse.getData();

                                // Content starting with the decoded prefix goes to the slot read
                                // by readUpdateKeyF, and all other content to the slot read by
                                // readUpdateKeyA; both paths then record the time.
                                if (respUpdateBean.getUpdateContent().startsWith(StringDecoder.decode("", ""))) {
                                    storeUpdateB(AppUpdateManager.this, respUpdateBean.getUpdateContent());
                                } else {
                                    storeUpdateA(AppUpdateManager.this, respUpdateBean.getUpdateContent());
                                }
                                // The time comes from TimeHelper's server clock and is saved under
                                // the decoded name followed by updateKeyB.
                                storeUpdateTime(AppUpdateManager.this, StringDecoder.decode("", ""), TimeHelper.getInstance().getServerTimeMillis());
                            }
                        }
                    }, new ErrorConsumer()));
        }
    }

    public final boolean isAllowed(String key) {
        return true;
    }

    public final void writeUpdateKeyA(String value) {
        PreferenceStore.getInstance().putString(StringDecoder.decode("", ""), (value));
    }

    public final void writeUpdateKeyF(String value) {
        PreferenceStore.getInstance().putString(updateKeyF, (value));
    }

    /**
     * The long is stored under the given prefix with updateKeyB appended, so the key passed to
     * storeUpdateTime acts as a prefix.
     */
    public final void writeUpdateTimeKey(String change, long value) {
        PreferenceStore.getInstance().putLong(change + updateKeyB, value);
    }

    /**
     * Returns the decoded default when writeUpdateKeyA has stored nothing.
     */
    public String readUpdateKeyA() {
        return PreferenceStore.getInstance().getString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    public String readUpdateKeyF() {
        return PreferenceStore.getInstance().getString(updateKeyF, "");
    }

    /**
     * The static helpers take the instance explicitly; checkForUpdate calls them with
     * AppUpdateManager.this from inside its callback.
     */
    public static void storeUpdateA(AppUpdateManager storage , String content) {
        storage.writeUpdateKeyA(content);
    }

    public static void storeUpdateB(AppUpdateManager storage, String content) {
        storage.writeUpdateKeyF(content);
    }

    public static void storeUpdateTime(AppUpdateManager storage, String key, long time) {
        storage.writeUpdateTimeKey(key ,time);
    }

}
