package io.dcloud.H5A3BA961.application.entity;

/**
 * Reply of POST withdraws: status, and error on failure.
 */
public class WithdrawsEntity {
    /** 1 means success. */
    private int status;
    private String error;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }
}
