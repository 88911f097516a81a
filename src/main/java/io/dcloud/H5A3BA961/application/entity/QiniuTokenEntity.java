package io.dcloud.H5A3BA961.application.entity;

/**
 * Reply of GET qiniu/token: code 1 (not status) and the upload token in data.
 */
public class QiniuTokenEntity {
    /** 1 means ok. */
    private int code;
    /** The upload token. */
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
