package io.dcloud.H5A3BA961.application.entity;

/**
 * Generic {status, info} reply of the order and report calls. Read through JsonUtil, info holds
 * the JSON text when the server sends an object or array there (order_detail, photo lists).
 */
public class ResultEntity {
    /** 1 means success. */
    private int status;
    private String info;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }
}
