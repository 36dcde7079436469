/*
 * Describes one cached file group by name, size and the file or directory paths on disk, and
 * identifies it by name only. equals and hashCode both use fileName and treat two null names as
 * equal, so a set keeps one bean per name. The path list starts empty, and its getter hands out
 * the live list, so callers add to it in place.
 */
package com.elsatro.jlpt.model.biz.download;

import java.util.ArrayList;

public class CacheBean {
    private String fileName;
    private float fileSize;
    /**
     * 文件或文件目录路径
     */
    private ArrayList<String> filePaths = new ArrayList<>();
    public CacheBean(){

    }

    public CacheBean(String fileName) {
        this.fileName = fileName;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CacheBean cacheBean = (CacheBean) o;
        return fileName != null ? fileName.equals(cacheBean.fileName) : cacheBean.fileName == null;
    }

    public String getFileName() {
        return fileName;
    }

    public ArrayList<String> getFilePaths() {
        return filePaths;
    }

    public float getFileSize() {
        return fileSize;
    }

    @Override public int hashCode() {
        return fileName != null ? fileName.hashCode() : 0;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePaths(ArrayList<String> paths) {
        // Replaces the list reference outright; a null argument makes getFilePaths return null
        // afterwards.
        filePaths = paths;
    }

    public void setFileSize(float fileSize) {
        this.fileSize = fileSize;
    }
}
