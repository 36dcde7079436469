/*
 * Carries what is needed to fetch and check one downloadable file: level type, year, names, URL,
 * checksums and a password. Each constructor fills a different subset of the fields and leaves the
 * rest null. equals and hashCode depend on url alone, so two entries with the same URL but
 * different names count as one download. getPwd falls back to a level tag derived from nType when
 * no password was set.
 */
package com.elsatro.jlpt.model.biz.download;

import android.text.TextUtils;

import unnamed.JlptLevels;

public class DownloadInfo {
    private String cmd5;
    private String displayName;
    private String md5;
    private String name;
    private String nType;
    private String url;
    private String year;
    private String pwd;

    /**
     * Full form without a password, so getPwd derives one from nType.
     */
    public DownloadInfo(String nType, String year, String displayName, String name, String url, String md5, String cmd5) {
        this.nType = nType;
        this.year = year;
        this.name = name;
        this.displayName = displayName;
        this.url = url;
        this.md5 = md5;
        this.cmd5 = cmd5;
    }

    /**
     * Leaves cmd5 and pwd null.
     */
    public DownloadInfo(String nType, String year, String displayName, String name, String url, String md5) {
        this.nType = nType;
        this.year = year;
        this.name = name;
        this.displayName = displayName;
        this.url = url;
        this.md5 = md5;
    }

    /**
     * The only constructor that sets pwd explicitly.
     */
    public DownloadInfo(String nType, String year, String displayName, String name, String url, String md5, String cmd5, String pwd) {
        this.nType = nType;
        this.year = year;
        this.name = name;
        this.displayName = displayName;
        this.url = url;
        this.md5 = md5;
        this.cmd5 = cmd5;
        this.pwd = pwd;
    }

    public DownloadInfo(String nType, String year, String displayName, String name, String url) {
        this.nType = nType;
        this.year = year;
        this.name = name;
        this.displayName = displayName;
        this.url = url;
    }

    /**
     * Leaves nType null, so getPwd passes null to JlptLevels.getLevelTag unless a password or type
     * is set later.
     */
    public DownloadInfo(String name, String url) {
        this.name = name;
        this.url = url;
    }

    /**
     * A URL-only instance is enough for equals and hash lookups, which use nothing else.
     */
    public DownloadInfo(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DownloadInfo info = (DownloadInfo) o;
        // Throws NullPointerException if this instance's url is null; a null url on the other side
        // just compares unequal.
        return url.equals(info.url);
    }

    public String getCmd5() {
        return cmd5;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getMd5() {
        return md5;
    }

    public String getName() {
        return name;
    }

    public String getPwd() {
        // Null and empty passwords are treated alike, both falling back to
        // JlptLevels.getLevelTag(nType).
        if(TextUtils.isEmpty(pwd)){
            return JlptLevels.getLevelTag(nType);
        }
        return pwd;
    }

    public String getUrl() {
        return url;
    }

    public String getYear() {
        return year;
    }

    public String getnType() {
        return nType;
    }

    @Override
    public int hashCode() {
        // Stays consistent with equals because both use url only; like equals, this throws on a
        // null url.
        return url.hashCode();
    }

    public void setCmd5(String cmd5) {
        this.cmd5 = cmd5;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    /**
     * Changing url on an instance already held in a hash-based set or map key changes its hash, so
     * later lookups for it there would miss.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setnType(String nType) {
        this.nType = nType;
    }
}
