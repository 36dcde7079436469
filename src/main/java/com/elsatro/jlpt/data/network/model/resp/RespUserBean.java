/*
 * Represents a user's profile and account flags, and derives per-rankExam expiry times from the
 * encrypted String field j. Most members are plain accessors; checkExpireTime decrypts j with the
 * user id, parses the JSON into a String-to-String map and caches it, and the expiry getters look
 * that map up by rankExam as a decimal string and merge in allRankExpireTime. getVipExpireTime
 * also fills adFree, wrLib and wrLib2 as side effects, which getWrLib and getWrLib2 trigger on
 * demand. userId and j must both be set before the first expiry getter runs, because a decoded map
 * is never rebuilt.
 */
package com.elsatro.jlpt.data.network.model.resp;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CipherUtils;
import unnamed.Logger2;
import unnamed.StringDecoder;
import unnamed.JsonUtils;

/**
 * 返回用户信息
 */
public class RespUserBean {

    private long userId;
    private String userName;
    private String nickName;
    private String allRankExpireTime;
    private String j;
    private String avatar;
    private boolean vip;
    private boolean payVip;
    private boolean adFree;
    private boolean shareGetVip;
    private boolean emailVerified;
    private int score;
    private String token;
    private int gender;
    private String birth;
    private String mobile;
    private int rankExam;
    private int reciteCount;

    private int signStatus;
    private int signContinue;// 连续签到天数
    private int signTotal;// 总共签到天数
    private String signTag;

    private String rankSum;
    private String grLib;
    private String wrLib;
    private String wrLib2;
    private int rlv;
    private int vlv;

    private String examSiteCode;

    // 由加密字段 j 解密得到，延迟解析
    private Map<String, String> mapExpireTime;
    /**
     * Cache for getVipExpireTime: while null or empty the getter recomputes it, and once non-empty
     * it is returned unchanged, including a value put in through setVipExpireTime.
     */
    private String vipExpireTime;

    public RespUserBean() {

    }

    /**
     * Copies fields through the getters, so a null nickName or userName becomes an empty string in
     * the copy. Fields not assigned here, such as adFree, signStatus, signTag, grLib, wrLib,
     * wrLib2 and allRankExpireTime, start at their defaults; the j-derived ones are rebuilt when
     * the expiry getters decode j again.
     */
    public RespUserBean(RespUserBean bean) {
        userId = bean.getUserId();
        userName = bean.getUserName();
        nickName = bean.getNickName();
        mobile = bean.getMobile();
        avatar = bean.getAvatar();
        vip = bean.isVip();
        emailVerified = bean.isEmailVerified();
        score = bean.getScore();
        shareGetVip = bean.isShareGetVip();
        token = bean.getToken();
        gender = bean.getGender();
        birth = bean.getBirth();
        payVip = bean.isPayVip();
        rankExam = bean.getRankExam();
        rankSum = bean.getRankSum();
        reciteCount = bean.getReciteCount();
        signContinue = bean.getSignContinue();
        signTotal = bean.getSignTotal();
        rlv = bean.getRlv();
        vlv = bean.getVlv();
        examSiteCode = bean.getExamSiteCode();

        // An empty j is not copied, leaving j null, and checkExpireTime then has nothing to
        // decode.
        if (!TextUtils.isEmpty(bean.getJ())) {
            j = bean.getJ();
            vipExpireTime = null;// 此时待计算函数来确定
        }
    }

    /**
     * Decodes j at most once: it runs only while mapExpireTime is null and j is non-empty, so
     * changes to j or userId after one successful parse are ignored.
     */
    private void checkExpireTime() {
        if (mapExpireTime == null && !TextUtils.isEmpty(j)) {
            try {
                // The user id, as a decimal string, is the second argument to decryptAes, so
                // userId must already hold the right value.
                String str = CipherUtils.getInstance().decryptAes(j, String.valueOf(userId));
                // The anonymous TypeToken subclass keeps the HashMap<String, String> generic type
                // at runtime, so Gson parses into a String-to-String map.
                mapExpireTime = JsonUtils.getMapper().fromJson(str, new TypeToken<HashMap<String, String>>() {
                }.getType());
                if (mapExpireTime.containsKey(StringDecoder.decode("", ""))) {
                    allRankExpireTime = mapExpireTime.get(StringDecoder.decode("", ""));
                }
            } catch (Exception e) {
                Logger2.log(e);
            }
        }
    }

    /**
     * Returns the field without calling checkExpireTime, so it stays null until another expiry
     * getter has decoded j.
     */
    public String allRankExpireTime() {
        return allRankExpireTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirth() {
        return birth;
    }

    public String getExamSiteCode() {
        return examSiteCode;
    }

    /**
     * Looks up only the current rankExam and returns the raw entry, with no allRankExpireTime
     * merge; it returns null when the map is missing, empty or lacks that key.
     */
    public String getFunctionVipExpireTime() {
        checkExpireTime();
        if (mapExpireTime != null && mapExpireTime.size() > 0) {
            String key = String.valueOf(getRankExam());
            if (mapExpireTime.containsKey(key)) {
                return mapExpireTime.get(key);
            }
        }
        return null;
    }

    public int getGender() {
        return gender;
    }

    public String getGrLib() {
        return grLib;
    }

    public String getJ() {
        return j;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName == null ? "" : nickName;
    }

    public int getRankExam() {
        return rankExam;
    }

    public String getRankSum() {
        return rankSum;
    }

    /**
     * 读取对应rankExam的过期时间
     */
    public String getRankVipExpireTime(int rExam) {
        checkExpireTime();
        if (mapExpireTime != null && mapExpireTime.size() > 0) {
            String key = String.valueOf(rExam);
            if (mapExpireTime.containsKey(key)) {
                String str = mapExpireTime.get(key);
                // The later value wins by String.compareTo, a character-by-character text
                // comparison: with allRankExpireTime "300" and an entry "250", "300" is returned.
                if (allRankExpireTime != null && allRankExpireTime.compareTo(str) > 0) {
                    return allRankExpireTime;
                } else {
                    return str;
                }
            } else if (allRankExpireTime != null) {
                return allRankExpireTime;
            }
        }
        // Reached when nothing was decoded, the map is empty, or neither an rExam entry nor
        // allRankExpireTime exists.
        return StringDecoder.decode("", "");
    }

    public int getReciteCount() {
        return reciteCount;
    }

    public int getRlv() {
        return rlv;
    }

    public int getScore() {
        return score;
    }

    public int getSignContinue() {
        return signContinue;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public String getSignTag() {
        return signTag;
    }

    public int getSignTotal() {
        return signTotal;
    }

    public String getToken() {
        return token;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public String getVipExpireTime() {
        // Recomputes only while the cache is empty, so the adFree, wrLib and wrLib2 side effects
        // below run only then.
        if (TextUtils.isEmpty(vipExpireTime)) {
            checkExpireTime();
            if (mapExpireTime != null && mapExpireTime.size() > 0) {
                if (mapExpireTime.containsKey(StringDecoder.decode("", ""))) {
                    // adFree is true only when the entry under the decoded key equals another
                    // decoded string; a missing key resets it to false.
                    adFree = StringDecoder.decode("", "").equals(mapExpireTime.get(StringDecoder.decode("", "")));
                } else {
                    adFree = false;
                }
                // A missing key stores an empty string rather than null, so getWrLib and getWrLib2
                // stop retrying once the map is decoded.
                if (mapExpireTime.containsKey(StringDecoder.decode("", ""))) {
                    wrLib = mapExpireTime.get(StringDecoder.decode("", ""));
                } else {
                    wrLib = "";
                }
                if (mapExpireTime.containsKey(StringDecoder.decode("", ""))) {
                    wrLib2 = mapExpireTime.get(StringDecoder.decode("", ""));
                } else {
                    wrLib2 = "";
                }
                if (mapExpireTime.containsKey(StringDecoder.decode("", ""))) {
                    String expireTime = mapExpireTime.get(StringDecoder.decode("", ""));
                }
                // The key is rankExam in decimal form, so rankExam 3 reads the entry stored under
                // "3".
                if (mapExpireTime.containsKey(String.valueOf(rankExam))) {
                    String str = mapExpireTime.get(String.valueOf(rankExam));
                    vipExpireTime = str;
                }
                // 取单个到期时间与全局到期时间中较晚者
                if (!TextUtils.isEmpty(allRankExpireTime)) {
                    if (!TextUtils.isEmpty(vipExpireTime)) {
                        if (allRankExpireTime.compareTo(vipExpireTime) > 0) {
                            vipExpireTime = allRankExpireTime;
                        }
                    } else {
                        vipExpireTime = allRankExpireTime;
                    }
                }
            }
        }
        return vipExpireTime;
    }

    /**
     * Reads mapExpireTime without calling checkExpireTime, so it returns an empty list until an
     * expiry getter has decoded j; otherwise it returns a new list of the map's values.
     */
    public List<String> getVipExpireTimes() {
        if (mapExpireTime != null && mapExpireTime.size() > 0) {
            return new ArrayList<>(mapExpireTime.values());
        } else {
            return new ArrayList<>();
        }
    }

    public int getVlv() {
        return vlv;
    }

    public String getWrLib() {
        // A null wrLib triggers getVipExpireTime, which fills it only when vipExpireTime is still
        // empty and j decodes to a non-empty map; otherwise it stays null.
        if (wrLib == null) {
            getVipExpireTime();
        }
        return wrLib;
    }

    public String getWrLib2() {
        if (wrLib2 == null) {
            getVipExpireTime();
        }
        return wrLib2;
    }

    public boolean isAdFree() {
        return adFree;
    }

    public boolean isVip() {
        return vip;
    }

    public boolean isPayVip() {
        return payVip;
    }

    public boolean isShareGetVip() {
        return shareGetVip;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setExamSiteCode(String examSiteCode) {
        this.examSiteCode = examSiteCode;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGrLib(String grLib) {
        this.grLib = grLib;
    }

    public void setJ(String j) {
        this.j = j;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPayVip(boolean payVip) {
    }

    public void setRankExam(int rankExam) {
        this.rankExam = rankExam;
    }

    public void setRankSum(String rankSum) {
        this.rankSum = rankSum;
    }

    public void setReciteCount(int reciteCount) {
        this.reciteCount = reciteCount;
    }

    public void setRlv(int rlv) {
        this.rlv = rlv;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setShareGetVip(boolean shareGetVip) {
        this.shareGetVip = shareGetVip;
    }

    public void setSignContinue(int signContinue) {
        this.signContinue = signContinue;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public void setSignTag(String signTag) {
        this.signTag = signTag;
    }

    public void setSignTotal(int signTotal) {
        this.signTotal = signTotal;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    /**
     * A non-empty value here makes getVipExpireTime return it without decoding j, which also skips
     * setting adFree, wrLib and wrLib2.
     */
    public void setVipExpireTime(String vipExpireTime) {
        this.vipExpireTime = vipExpireTime;
    }

    public void setVlv(int vlv) {
        this.vlv = vlv;
    }

    public void setWrLib(String wrLib) {
        this.wrLib = wrLib;
    }

    public void setWrLib2(String wrLib2) {
        this.wrLib2 = wrLib2;
    }

    public void setEmailVerified(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public void setAdFree(boolean adFree) {
        this.adFree = adFree;
    }
}
