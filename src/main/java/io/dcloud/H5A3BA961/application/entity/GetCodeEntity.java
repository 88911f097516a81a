package io.dcloud.H5A3BA961.application.entity;

/**
 * Reply of send_sms and send_sms/international: the issued code (yzm) or an error.
 */
public class GetCodeEntity {
    /** 1 means success. */
    private int status;
    private String error;
    /** The SMS verification code. */
    private String yzm;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public String getYzm() {
        return yzm;
    }
}
