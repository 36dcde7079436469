/*
 * Carries the file name, url and cdn of an uploaded file, with a toString that joins all three
 * into one string.
 */
package com.elsatro.jlpt.model.req;

import unnamed.StringDecoder;

public class BeanUploadFile {

    private String cdn;
    private String filename;
    private String url;

    public String getCdn() {
        return cdn;
    }

    public String getFilename() {
        return filename;
    }

    public String getUrl() {
        return url;
    }

    public void setCdn(String cdn) {
        this.cdn = cdn;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Each field follows a label from StringDecoder.decode and is wrapped in single quotes,
        // ending with a closing brace; a null field appears as the text null.
        return StringDecoder.decode("", "")
                + filename
                + "'"
                + StringDecoder.decode("", "")
                + url
                + "'"
                + StringDecoder.decode("", "")
                + cdn 
                + '\'' +
                '}';
    }
}
