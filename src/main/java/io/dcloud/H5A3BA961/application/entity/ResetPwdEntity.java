package io.dcloud.H5A3BA961.application.entity;

/**
 * Reply of PATCH b_forgot_password: info on success, error on failure.
 */
public class ResetPwdEntity {
    /** 1 means success. */
    private int status;
    private String info;
    private String error;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public String getError() {
        return error;
    }
}
