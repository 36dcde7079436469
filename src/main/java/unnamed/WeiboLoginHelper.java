/*
 * Fetches a user profile over HTTP with a Weibo SDK access token and turns the JSON reply into a
 * LoginUserBean. fetchUserInfo wraps the token in a Flowable, runs a blocking OkHttp call inside
 * flatMap on the io scheduler and delivers the bean on the Android main thread. A non-200 reply
 * yields an empty bean rather than an error, and parseUserJson fills the bean only when the
 * nickname field is non-empty.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.elsatro.jlpt.data.network.model.biz.LoginUserBean;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class WeiboLoginHelper {
    public static LoginUserBean parseUser(String responseJson) {
        return parseUserJson(responseJson);
    }

    public static Flowable<LoginUserBean> fetchUserInfo(final Oauth2AccessToken token) {
        return Flowable.just(token)
                       .flatMap(new Function<Oauth2AccessToken, Flowable<LoginUserBean>>() {
                           @Override
                           public Flowable<LoginUserBean> apply(Oauth2AccessToken token) throws IOException {
                               // A new client per call, so no connection pool is shared between
                               // fetches.
                               OkHttpClient client = new OkHttpClient();
                               // The URL pattern is filled with the access token first and the uid
                               // second.
                               Request request = new Request.Builder()
                                       .url(String.format(StringDecoder.decode("",
                                               ""), token.getAccessToken(), token.getUid()))
                                       .build();
                               // execute() blocks, which is why the chain subscribes on the io
                               // scheduler; an IOException thrown here reaches subscribers as
                               // onError.
                               Response response = client.newCall(request).execute();
                               // Only status 200 is parsed; any other status, such as 401, gives a
                               // default LoginUserBean with nothing set, so subscribers must check
                               // its fields instead of waiting for an error.
                               if (response.code() == 200) {
                                   return Flowable.just(parseUser(response.body().string()));
                               } else {
                                   return Flowable.just(new LoginUserBean());
                               }
                           }
                       })
                       .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static LoginUserBean parseUserJson(String json) {
        LoginUserBean user = new LoginUserBean();
        // Each field is read with get(...).getAsString(), so the JSON must contain every field
        // this method reads.
        final JsonObject jsonObject = JsonUtils.getInstance().parseObject(json);

        String nickName = jsonObject.get(StringDecoder.decode("", ""))
                                    .getAsString();
        if (!TextUtils.isEmpty(nickName)) {
            user.setUserName(String.format(StringDecoder.decode("", ""), nickName));
            // The password comes from a fixed string, URL-encoded and then passed through
            // PasswordEncoder, not from the JSON.
            user.setPassword(PasswordEncoder.getInstance()
                                          .encode(URLEncoder.encode(StringDecoder.decode("", ""))));
            user.setAvatar(jsonObject.get(StringDecoder.decode("", ""))
                                     .getAsString());

            String gender = jsonObject.get(StringDecoder.decode("", ""))
                                      .getAsString();
            if (gender != null) {
                // Gender becomes 1 when the string contains either of two substrings, and 2
                // otherwise.
                if (gender.contains(StringDecoder.decode("", "")) || gender.contains(StringDecoder.decode("", ""))) {
                    user.setGender(1);
                } else {
                    user.setGender(2);
                }
            }
            user.setNickName(jsonObject.get(StringDecoder.decode("", ""))
                                       .getAsString());
        }
        // With an empty nickname the bean is returned with no fields set.
        return user;
    }
}
